// Stand-in for Unity's SCAR adapter interface that ad adapters implement.
package com.unity3d.scar.adapter.common;

public interface ScarAdapter {
}
