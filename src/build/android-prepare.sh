#!/usr/bin/env bash
# Android side of the build: unpacks the AARs and makes R and the resource APK with aapt.
# Usage: android-prepare.sh <basedir> <target dir> <manifest package>
set -euo pipefail
base=$1 target=$2 package=$3
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$target/aars" "$target/aar-classes" "$target/aar-test-classes" "$target/generated-sources/r"
mkdir -p "$target/aars" "$target/aar-classes" "$target/aar-test-classes" "$target/generated-sources/r" \
  "$target/classes" "$target/test-classes"

res_dirs=() extra_packages=(com.qs.modelmain com.syrira.shenhai.mvpbase com.qs.modelthird)
for scope in main test; do
  classes=$target/aar-classes; [ $scope = test ] && classes=$target/aar-test-classes
  for aar in "$target/aar-files/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$target/aars/$scope/$(basename "$aar" .aar)
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
    done
    if [ $scope = main ] && [ -d "$dir/res" ]; then
      res_dirs+=(-S "$dir/res")
      if [ -s "$dir/R.txt" ]; then
        extra_packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
      fi
    fi
  done
done
cp -r "$target/aar-classes/." "$target/classes/"
cp -r "$target/aar-test-classes/." "$target/test-classes/"

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_dirs[@]}" "${assets[@]}" \
  -I "$framework" \
  --custom-package "$package" \
  --extra-packages "$(IFS=:; echo "${extra_packages[*]}")" \
  -J "$target/generated-sources/r" \
  -F "$target/resources.ap_"
