/*
 * Serves two separate setups that share the same twelve untyped fields. The int constructor given
 * 1 fills them with ExoPlayer configuration builders and empty lists, and build() reads them back
 * with casts to assemble a MediaItem. The RuntimeConfig constructor fills the fields with value
 * providers derived from one configuration and an application context, wiring later providers from
 * earlier ones. Which constructor ran decides what each field holds, so any code that reads a
 * field must know which setup created the object.
 */
package app.logs.proto;

import android.content.Context;
import android.net.Uri;

import assertions.Asserts;

import com.google.android.exoplayer2.ClippingConfigurationBuilder;
import com.google.android.exoplayer2.ClippingProperties;
import com.google.android.exoplayer2.DrmConfigurationBuilder;
import com.google.android.exoplayer2.LiveConfiguration;
import com.google.android.exoplayer2.LiveConfigurationBuilder;
import com.google.android.exoplayer2.LocalConfiguration;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.common.collect.ImmutableList;

import datatransport.ConfigValueProvider;
import datatransport.ListOfFourFactory;
import datatransport.ListOfOneFactory;
import datatransport.ListOfTwoFactory;
import datatransport.RuntimeConfig;

import java.util.Collections;
import java.util.List;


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

    /**
     * Only 1 triggers setup; for any other value nothing is assigned and every field stays null.
     */
    public ServiceGraph(int i) {
        if (i != 1) {
            return;
        }
        ClippingConfigurationBuilder builder = new ClippingConfigurationBuilder();
        this.sourceBuilder = builder;
        this.pipelineBuilder = new DrmConfigurationBuilder();
        List list = Collections.emptyList();
        this.interceptors = list;
        this.policy = ImmutableList.of();
        this.limits = new LiveConfigurationBuilder();
    }


    public final MediaItem build() {
        // The getClass() calls in this method only force a NullPointerException when their builder
        // is null, so build() needs pipelineBuilder, sourceBuilder and limits filled as the int
        // constructor does with 1.
        LocalConfiguration sourceConfig;
        ((DrmConfigurationBuilder) this.pipelineBuilder).getClass();
        Asserts.checkState(true);
        Uri uri = (Uri) this.source;
        // Without a source Uri no LocalConfiguration is made and the item carries null in that
        // slot; with one, the strings, lists and combined value come from the fields, and the
        // third argument is always null.
        if (uri != null) {
            String contextValue = (String) this.contextProvider;
            ((DrmConfigurationBuilder) this.pipelineBuilder).getClass();
            List list = (List) this.interceptors;
            String wrapperValue = (String) this.wrapperProvider;
            ImmutableList policyList = (ImmutableList) this.policy;
            Object combinedValue = this.combined;
            sourceConfig = new LocalConfiguration(uri, contextValue, null, list, wrapperValue, policyList, combinedValue);
        } else {
            sourceConfig = null;
        }
        String ownerValue = (String) this.owner;
        // A missing owner becomes the empty string, so MediaItem never receives null as its first
        // argument.
        if (ownerValue == null) {
            ownerValue = "";
        }
        ClippingConfigurationBuilder builder = (ClippingConfigurationBuilder) this.sourceBuilder;
        builder.getClass();
        ClippingProperties built = new ClippingProperties(builder);
        LiveConfigurationBuilder limitsBuilder = (LiveConfigurationBuilder) this.limits;
        // Copies five values out of the builder in order: target, minimum and maximum offset in
        // milliseconds, then minimum and maximum playback speed.
        LiveConfiguration limitValues = new LiveConfiguration(limitsBuilder.targetOffsetMs, limitsBuilder.minOffsetMs, limitsBuilder.maxOffsetMs, limitsBuilder.minPlaybackSpeed, limitsBuilder.maxPlaybackSpeed);
        MediaMetadata base = (MediaMetadata) this.baseFactory;
        // A null baseFactory falls back to MediaMetadata.EMPTY.
        if (base == null) {
            base = MediaMetadata.EMPTY;
        }
        return new MediaItem(ownerValue, built, sourceConfig, limitValues, base);
    }

    /**
     * owner points at this object and source holds the configuration itself, while the remaining
     * fields receive providers built from that configuration.
     */
    public ServiceGraph(RuntimeConfig repositoryConfiguration, Context context) {
        this.owner = this;
        this.source = repositoryConfiguration;
        app.provider.InstanceProvider applicationContextModule = app.provider.InstanceProvider.of(context);
        this.contextProvider = applicationContextModule;
        // Each ConfigValueProvider wraps the same configuration with a different int argument, 4,
        // 3, 2, 1 and 0, one per field that needs it.
        ConfigValueProvider configModule = new ConfigValueProvider(repositoryConfiguration, 4);
        this.wrapperProvider = configModule;
        this.sourceBuilder = app.provider.DoubleCheckProvider.wrap(new ListOfTwoFactory(applicationContextModule, configModule, 1));
        this.pipelineBuilder = app.provider.DoubleCheckProvider.wrap(new ConfigValueProvider(repositoryConfiguration, 3));
        this.interceptors = new ConfigValueProvider(repositoryConfiguration, 2);
        source.ValueSource policyProvider = app.provider.DoubleCheckProvider.wrap(ImmutableList::of);
        this.policy = policyProvider;
        ConfigValueProvider configValues = new ConfigValueProvider(repositoryConfiguration, 1);
        this.configFactory = configValues;
        // combined is built from interceptors, pipelineBuilder, the policy provider and
        // configValues, so all four must already be assigned here, and the casts expect those
        // fields to hold source.ValueSource values.
        this.combined = app.provider.DoubleCheckProvider.wrap(new ListOfFourFactory((source.ValueSource) this.interceptors, (source.ValueSource) this.pipelineBuilder, policyProvider, configValues, 0));
        source.ValueSource provider = app.provider.DoubleCheckProvider.wrap(new ConfigValueProvider(repositoryConfiguration, 0));
        this.baseFactory = provider;
        // limits is derived from the provider stored in baseFactory, which is why baseFactory is
        // created first.
        this.limits = app.provider.DoubleCheckProvider.wrap(new ListOfOneFactory(provider, 2));
    }
}
