package sponsored;

import java.util.ArrayList;

/** Sponsored-content response: items holds its items. */
public final class ContentResponse {
    public ArrayList items;
}
