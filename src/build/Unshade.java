import java.io.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

/**
 * Rewrites kotlin-android-extensions (built for kotlin-compiler-embeddable, whose IntelliJ classes
 * live under org.jetbrains.kotlin.com.intellij) for the plain kotlin-compiler that
 * kotlin-maven-plugin runs, so that the synthetic-view plugin can be loaded with -Xplugin.
 * Usage: java -cp asm.jar:asm-commons.jar Unshade.java in.jar out.jar
 */
public class Unshade {
    static final String FROM = "org/jetbrains/kotlin/com/intellij/";
    static final String TO = "com/intellij/";

    public static void main(String[] args) throws IOException {
        Remapper remapper = new Remapper() {
            @Override public String map(String name) {
                return name.startsWith(FROM) ? TO + name.substring(FROM.length()) : name;
            }
        };
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] bytes = in.readAllBytes();
                if (e.getName().endsWith(".class")) {
                    ClassReader reader = new ClassReader(bytes);
                    ClassWriter writer = new ClassWriter(0);
                    reader.accept(new ClassRemapper(writer, remapper), 0);
                    bytes = writer.toByteArray();
                } else if (e.getName().startsWith("META-INF/services/")) {
                    bytes = new String(bytes, "UTF-8").replace(FROM.replace('/', '.'), TO.replace('/', '.')).getBytes("UTF-8");
                }
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write(bytes);
                out.closeEntry();
            }
        }
    }
}
