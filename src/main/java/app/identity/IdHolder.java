/*
 * Lazily creates a shared Store and a single IdHolder wrapping it, both handed out through
 * getInstance.
 */
package app.identity;

import store.Store;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public final class IdHolder {

  public static final long hourSeconds = TimeUnit.HOURS.toSeconds(1);

  /**
   * Matches exactly 39 characters: an "A" followed by 38 letters, digits, underscores or hyphens.
   */
  public static final Pattern idPattern = Pattern.compile("\\AA[\\w-]{38}\\z");

  public static IdHolder instance;

  public final Store generator;

  public IdHolder(Store generator) {
    this.generator = generator;
  }

  /**
   * Store.instance is created when missing even if the holder already exists. An existing holder
   * keeps the Store it was built with.
   */
  public static IdHolder getInstance() {
    if (Store.instance == null) {
      Store.instance = new Store(26);
    }
    final Store generator = Store.instance;

    if (instance == null) {
      instance = new IdHolder(generator);
    }

    return instance;
  }
}
