// Stand-in for OMID's child-view visitor (IAdViewProcessor's callback): called for each child view a processor finds.
package walk;

import android.view.View;

import org.json.JSONObject;

public interface ChildVisitor {
    void visit(View root, ViewProcessor processor, JSONObject state, boolean deep);
}
