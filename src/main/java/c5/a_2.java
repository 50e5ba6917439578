package c5;

import java.util.ArrayList;

/** Sponsored-content response: c holds its items. */
public final class a_2 {
    public ArrayList c;
}
