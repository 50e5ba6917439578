// Stand-in for ExoPlayer's Metadata: the list of entries decoded from a stream's metadata.
package com.google.android.exoplayer2.metadata;

import java.util.List;

public final class Metadata {
    public final List entries;

    public Metadata(List entries) {
        this.entries = entries;
    }
}
