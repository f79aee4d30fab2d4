package app.network;

import e.c.b.c0.o;
import e.c.b.j;
import e.c.b.x;

import g.a0;
import g.k0.c_2;
import g.w;

import i.d0;
import i.h_2;
import i.v;
import i.z;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class RetrofitClient {
    public static d0 retrofit;

    public static d0 getRetrofit() {
        g.l0.a loggingInterceptor = new g.l0.a();
        g.l0.a.a_2 level = g.l0.a.a_2.BODY;
        loggingInterceptor.b_3 = level;

        a0 defaultClient = new a0(new a0.a());
        a0.a builder = new a0.a(defaultClient);
        builder.c.add(loggingInterceptor);
        long firstTimeout = 30L;
        TimeUnit timeUnit = TimeUnit.SECONDS;
        builder.y = c_2.a("timeout", firstTimeout, timeUnit);
        long secondTimeout = 10L;
        TimeUnit secondTimeUnit = TimeUnit.SECONDS;
        builder.x = c_2.a("timeout", secondTimeout, secondTimeUnit);

        a0 cloudClient = new a0(builder);

        o excluder = o.h;
        x longSerializationPolicy = x.DEFAULT;
        e.c.b.c_2 fieldNamingPolicy = e.c.b.c_2.IDENTITY;
        HashMap instanceCreators = new HashMap<>();
        List<e.c.b.a0> factories = new ArrayList<>();
        List<e.c.b.a0> hierarchyFactories = new ArrayList<>();
        List<e.c.b.a0> allFactories = new ArrayList<>(hierarchyFactories.size() + factories.size() + 3);
        allFactories.addAll(factories);
        Collections.reverse(allFactories);
        List<e.c.b.a0> reversedHierarchyFactories = new ArrayList<>(hierarchyFactories);
        Collections.reverse(reversedHierarchyFactories);
        allFactories.addAll(reversedHierarchyFactories);
        j gson = new j(excluder, fieldNamingPolicy, instanceCreators, false, false, false, true, false, true, false, longSerializationPolicy, null, 2, 2, factories, hierarchyFactories, allFactories);

        z platform = z.c;
        List converterFactories = new ArrayList<>();
        List callAdapterFactories = new ArrayList<>();
        Objects.requireNonNull("http://backend.example/admin_panel/api/", "baseUrl == null");
        w baseUrl = w.l.b("http://backend.example/admin_panel/api/");
        Objects.requireNonNull(baseUrl, "baseUrl == null");
        List<String> pathSegments = baseUrl.g_3;
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }
        converterFactories.add((h_2.a) Objects.requireNonNull(new i.i0.a.a(gson), "factory == null"));
        g.e_2.a callFactory = Objects.requireNonNull((g.e_2.a) Objects.requireNonNull(cloudClient, "client == null"), "factory == null");
        g.e_2.a factory = callFactory == null ? new a0(new a0.a()) : callFactory;
        Executor executor = platform.a();
        List adapterFactories = new ArrayList<>(callAdapterFactories);
        adapterFactories.addAll(platform.a(executor));
        int converterCount = converterFactories.size() + 1 + (platform.a ? 1 : 0);
        List converters = new ArrayList<>(converterCount);
        converters.add(new i.c_2());
        converters.addAll(converterFactories);
        converters.addAll(platform.a ? Collections.singletonList(v.a) : Collections.emptyList());
        List unmodifiableConverters = Collections.unmodifiableList(converters);
        List unmodifiableAdapterFactories = Collections.unmodifiableList(adapterFactories);

        retrofit = new d0(factory, baseUrl, unmodifiableConverters, unmodifiableAdapterFactories, executor, false);
        return retrofit;
    }


}
