/*
 * Abstract ScarAdapter base that holds shared adapter state, while subclasses supply the ad
 * config, network name and placement. Each constructor fills only some fields and leaves the rest
 * null.
 */
package app.async;

import adconfig.AdSize;
import com.unity3d.scar.adapter.common.ScarAdapter;
import com.unity3d.scar.adapter.common.ScarAdapterContext;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public abstract class AdAdapterBase implements ScarAdapter {
  /**
   * Holds either a fresh ConcurrentHashMap or the given JSONObject, depending on which constructor
   * ran.
   */
  public final Object extras;

  public Object adContext;

  public Object adUnitId;

  public Object listener;

  public AdAdapterBase(final ScarAdapterContext context) {
    extras = new ConcurrentHashMap<>();
    this.adContext = context;
  }

  public AdAdapterBase(final String adUnitId, final JSONObject extras) {
    this.adUnitId = adUnitId;
    this.extras = extras;
  }

  public abstract AdSize getAdConfig();

  public abstract String getNetworkName();

  public abstract String getPlacement();
}
