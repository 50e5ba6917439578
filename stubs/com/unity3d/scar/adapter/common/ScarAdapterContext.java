// Stand-in for Unity's SCAR adapter context handed to an ad adapter.
package com.unity3d.scar.adapter.common;

public class ScarAdapterContext {
}
