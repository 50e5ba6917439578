// Stand-in for OMID's view processor (IAdViewProcessor): describes a view and walks its children.
package walk;

import android.view.View;

import org.json.JSONObject;

public interface ViewProcessor {
    JSONObject describeView(View view);

    void visitChildren(View view, JSONObject state, ChildVisitor visitor, boolean topLevel, boolean deep);
}
