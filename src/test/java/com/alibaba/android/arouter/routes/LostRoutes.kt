package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.service.DegradeService
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot
import com.qs.ceceppark.LostRoutes

/*
 * Test-side routes, written as ARouter's compiler writes the app's: ARouter's DegradeService at
 * /lost/degrade is LostRoutes, which records each navigation to a path that no screen registers.
 * TestApp lists these classes with the app's own.
 */
private val degrade = RouteMeta.build(RouteType.PROVIDER, LostRoutes::class.java, "/lost/degrade", "lost", null, -1, Int.MIN_VALUE)

class `ARouter$$Root$$lost` : IRouteRoot {
    override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>) {
        routes["lost"] = `ARouter$$Group$$lost`::class.java
    }
}

class `ARouter$$Group$$lost` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas["/lost/degrade"] = degrade
    }
}

class `ARouter$$Providers$$lost` : IProviderGroup {
    override fun loadInto(providers: MutableMap<String, RouteMeta>) {
        providers[DegradeService::class.java.name] = degrade
    }
}
