package app.logs.proto;

import android.content.Context;
import android.net.Uri;

import java.util.Collections;
import java.util.List;

import l2.f0_2;
import l2.v0_2;

import p0.b1_2;
import p0.d1_2;
import p0.r0_2;
import p0.t0_2;
import p0.u0_2;
import p0.w0_2;
import p0.x0_2;
import p0.y0_2;

/**
 * Untyped builder state. Which constructor ran decides what each field holds. build() casts the
 * fields to the types that ServiceGraph(int) assigns.
 */
public final class ServiceGraph {
    public Object baseFactory;
    public Object combined;
    public Object configFactory;
    public Object contextProvider;
    public Object interceptors;
    public Object limits;
    public Object pipelineBuilder;
    public Object policy;
    public Object source;
    public Object sourceBuilder;
    public Object wrapperProvider;
    public Object owner;

    public ServiceGraph(int i) {
        // Any argument other than 1 leaves every field null.
        if (i != 1) {
            return;
        }
        r0_2 builder = new r0_2();
        this.sourceBuilder = builder;
        this.pipelineBuilder = new u0_2();
        List list = Collections.emptyList();
        this.interceptors = list;
        this.policy = v0_2.g;
        this.limits = new w0_2();
    }


    public final b1_2 build() {
        y0_2 sourceConfig;
        ((u0_2) this.pipelineBuilder).getClass();
        e2.p_2.v(true);
        Uri uri = (Uri) this.source;
        // contextProvider, wrapperProvider, combined and configFactory are read only when a source
        // is set. Otherwise sourceConfig is null.
        if (uri != null) {
            String contextValue = (String) this.contextProvider;
            ((u0_2) this.pipelineBuilder).getClass();
            com.yodo1.mas.a_2.x(this.configFactory);
            List list = (List) this.interceptors;
            String wrapperValue = (String) this.wrapperProvider;
            f0_2 policyList = (f0_2) this.policy;
            Object combinedValue = this.combined;
            sourceConfig = new y0_2(uri, contextValue, null, list, wrapperValue, policyList, combinedValue);
        } else {
            sourceConfig = null;
        }
        String ownerValue = (String) this.owner;
        // A null owner is passed on as an empty string.
        if (ownerValue == null) {
            ownerValue = "";
        }
        r0_2 builder = (r0_2) this.sourceBuilder;
        builder.getClass();
        t0_2 built = new t0_2(builder);
        w0_2 limitsBuilder = (w0_2) this.limits;
        // The five limit values are read at build time, so changes made to limits afterwards have
        // no bearing on this call.
        x0_2 limitValues = new x0_2(limitsBuilder.a, limitsBuilder.b, limitsBuilder.c, limitsBuilder.d, limitsBuilder.e);
        d1_2 base = (d1_2) this.baseFactory;
        // A null baseFactory falls back to d1_2.J.
        if (base == null) {
            base = d1_2.J;
        }
        return new b1_2(ownerValue, built, sourceConfig, limitValues, base);
    }

    public ServiceGraph(g6.v_2 repositoryConfiguration, Context context) {
        // owner refers to this object itself.
        this.owner = this;
        this.source = repositoryConfiguration;
        app.provider.InstanceProvider applicationContextModule = app.provider.InstanceProvider.of(context);
        this.contextProvider = applicationContextModule;
        g6.w_2 configModule = new g6.w_2(repositoryConfiguration, 4);
        this.wrapperProvider = configModule;
        this.sourceBuilder = app.provider.DoubleCheckProvider.wrap(new j6.f_2(applicationContextModule, configModule, 1));
        this.pipelineBuilder = app.provider.DoubleCheckProvider.wrap(new g6.w_2(repositoryConfiguration, 3));
        this.interceptors = new g6.w_2(repositoryConfiguration, 2);
        source.ValueSource policyProvider = app.provider.DoubleCheckProvider.wrap(e2.p_2.l);
        this.policy = policyProvider;
        g6.w_2 configValues = new g6.w_2(repositoryConfiguration, 1);
        this.configFactory = configValues;
        // This needs interceptors, pipelineBuilder, policy and configFactory, so those four must
        // be assigned before this line.
        this.combined = app.provider.DoubleCheckProvider.wrap(new j6.i_2((source.ValueSource) this.interceptors, (source.ValueSource) this.pipelineBuilder, policyProvider, configValues, 0));
        source.ValueSource provider = app.provider.DoubleCheckProvider.wrap(new g6.w_2(repositoryConfiguration, 0));
        this.baseFactory = provider;
        // Depends on the provider stored in baseFactory just above.
        this.limits = app.provider.DoubleCheckProvider.wrap(new j6.d_2(provider, 2));
    }
}
