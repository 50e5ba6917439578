/*
 * Checks the value classes AndroidClientInfo, ClientInfo and BatchedLogRequest and their Firebase
 * encoders. It also checks ServiceGraph in two uses: building a media item from an optional Uri
 * and mime type, and wiring a provider graph from a RuntimeConfig and a Context. Hash codes and
 * text forms are pinned with every field null and with every field set. Encoders run against a
 * recorder that notes each named field in call order, and the provider test checks that each
 * derived provider is wrapped so it computes its value once.
 */
package app.logs.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import app.provider.DoubleCheckProvider;
import app.provider.InstanceProvider;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.common.collect.ImmutableList;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoderContext;

import datatransport.RuntimeConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import source.ValueSource;

@RunWith(RobolectricTestRunner.class)
public class LogsProtoTest {
    /** An encoder context that records each field it is given as "name=value". */
    private static final class Recorder implements ObjectEncoderContext {
        final List<String> fields = new ArrayList<>();

        @Override
        public ObjectEncoderContext add(FieldDescriptor field, Object value) {
            // The value goes in through its toString, so a nested object appears in the text form
            // shown by its own toString.
            fields.add(field.name + "=" + value);
            return this;
        }
    }

    private static AndroidClientInfo pixel() {
        // The twelve arguments follow toString's order, from sdkVersion through applicationBuild.
        return new AndroidClientInfo(34, "Pixel 7", "panther", "panther", "panther", "UQ1A", "Google", "fp", "en", "US", "310260", "42");
    }

    @Test
    public void androidClientInfoComparesHashesAndPrintsAllFields() {
        // With all twelve fields null, hashCode and toString must still work without throwing.
        AndroidClientInfo empty = new AndroidClientInfo(null, null, null, null, null, null, null, null, null, null, null, null);
        // The hash values are pinned, so any change to the hashing formula or the field order
        // fails here.
        assertEquals(-791431951, empty.hashCode());
        assertEquals("AndroidClientInfo{sdkVersion=null, model=null, hardware=null, device=null, product=null, osBuild=null, "
                + "manufacturer=null, fingerprint=null, locale=null, country=null, mccMnc=null, applicationBuild=null}", empty.toString());
        assertEquals(pixel(), pixel());
        assertEquals(1618459908, pixel().hashCode());
        assertNotEquals(pixel(), empty);
        // Equality is checked both ways, since the receiver's null fields must not throw either.
        assertNotEquals(empty, pixel());
        // Only applicationBuild, the last field, differs, so equals must compare every field.
        AndroidClientInfo otherBuild = new AndroidClientInfo(34, "Pixel 7", "panther", "panther", "panther", "UQ1A", "Google", "fp", "en", "US", "310260", "43");
        assertNotEquals(pixel(), otherBuild);
        // Comparing with a String must return false rather than throw.
        assertNotEquals(pixel(), "Pixel 7");
    }

    @Test
    public void clientInfoAndBatchCompareByTheirFields() {
        ClientInfo none = new ClientInfo(null, null);
        assertEquals(-721379959, none.hashCode());
        assertEquals("ClientInfo{clientType=null, androidClientInfo=null}", none.toString());
        assertEquals(new ClientInfo(ClientType.ANDROID_FIREBASE, pixel()), new ClientInfo(ClientType.ANDROID_FIREBASE, pixel()));
        assertNotEquals(new ClientInfo(ClientType.ANDROID_FIREBASE, pixel()), new ClientInfo(ClientType.UNKNOWN, pixel()));
        assertNotEquals(none, new ClientInfo(null, pixel()));
        BatchedLogRequest batch = new BatchedLogRequest(new ArrayList());
        // The hash of a batch with an empty list is pinned as well.
        assertEquals(1000002, batch.hashCode());
        assertEquals("BatchedLogRequest{logRequests=[]}", batch.toString());
        assertEquals(batch, new BatchedLogRequest(new ArrayList()));
        // The list's contents take part in equality, not just its type.
        assertNotEquals(batch, new BatchedLogRequest(new ArrayList(Arrays.asList("x"))));
    }

    @Test
    public void encodersWriteNamedFields() throws Exception {
        Recorder ctx = new Recorder();
        AndroidClientInfo aci = pixel();
        ClientInfoEncoder.INSTANCE.encode(new ClientInfo(ClientType.ANDROID_FIREBASE, aci), ctx);
        ArrayList list = new ArrayList(Arrays.asList("r1"));
        LogRequestEncoder.INSTANCE.encode(new BatchedLogRequest(list), ctx);
        NetworkInfoEncoder.INSTANCE.encode(new NetworkInfo(NetworkType.MOBILE, 13), ctx);
        // The names come from each encoder's field descriptors; the batch's list is written as
        // logRequest, although toString calls it logRequests.
        assertEquals(Arrays.asList("clientType=ANDROID_FIREBASE", "androidClientInfo=" + aci, "logRequest=[r1]",
                "networkType=MOBILE", "mobileSubtype=13"), ctx.fields);
    }

    @Test
    public void defaultMediaItemHasNoLocalConfiguration() {
        // Built with no source set, so the item has only default values.
        MediaItem item = new ServiceGraph(1).build();
        assertEquals("", item.mediaId);
        // No source means no local configuration.
        assertNull(item.localConfiguration);
        assertSame(MediaMetadata.EMPTY, item.mediaMetadata);
        // Both live-configuration fields default to the negated maximum of their type.
        assertEquals(-Long.MAX_VALUE, item.liveConfiguration.targetOffsetMs);
        assertEquals(-Float.MAX_VALUE, item.liveConfiguration.maxPlaybackSpeed, 0f);
    }

    @Test
    public void mediaItemWithASourceCarriesItsUriAndMimeType() {
        ServiceGraph graph = new ServiceGraph(1);
        Uri uri = Uri.parse("https://e.com/v.mp4");
        graph.source = uri;
        // Here source holds the Uri and contextProvider the mime type; in the provider graph
        // below, the same fields hold the config and a provider.
        graph.contextProvider = "video/mp4";
        MediaItem item = graph.build();
        assertSame(uri, item.localConfiguration.uri);
        assertEquals("video/mp4", item.localConfiguration.mimeType);
        assertEquals(Collections.emptyList(), item.localConfiguration.streamKeys);
        // assertSame requires the shared empty ImmutableList instance, not a new empty list.
        assertSame(ImmutableList.of(), item.localConfiguration.subtitleConfigurations);
        assertNull(item.localConfiguration.customCacheKey);
    }

    @Test
    public void providerGraphMemoisesItsFactories() {
        Context ctx = RuntimeEnvironment.getApplication();
        RuntimeConfig cfg = new RuntimeConfig("base", "values", "interceptors", "pipeline");
        ServiceGraph graph = new ServiceGraph(cfg, ctx);
        // Built from a config and a context, the graph is its own owner.
        assertSame(graph, graph.owner);
        assertSame(cfg, graph.source);
        assertSame(ctx, ((InstanceProvider) graph.contextProvider).get());
        // All six derived providers are wrapped in DoubleCheckProvider.
        for (Object p : new Object[] {graph.sourceBuilder, graph.pipelineBuilder, graph.policy, graph.combined, graph.baseFactory, graph.limits}) {
            assertTrue(p instanceof DoubleCheckProvider);
        }
        ValueSource combined = (ValueSource) graph.combined;
        // From the config's four strings, the combined list takes the third and fourth, then an
        // empty ImmutableList, then the second; the first, "base", goes only to limits.
        assertEquals(Arrays.asList("interceptors", "pipeline", ImmutableList.of(), "values"), combined.get());
        // Repeated calls to get return the same list object, so the value is computed once and
        // kept.
        assertSame(combined.get(), combined.get());
        assertEquals(Arrays.asList(ctx, cfg), ((ValueSource) graph.sourceBuilder).get());
        // limits holds only the config's first string.
        assertEquals(Collections.singletonList("base"), ((ValueSource) graph.limits).get());
    }
}
