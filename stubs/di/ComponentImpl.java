// Stand-in for Yandex Div's generated DI component: only the provider of its RenderScript.
package di;

import source.ValueSource;

public class ComponentImpl implements Component {
    /** get() gives an android.renderscript.RenderScript. */
    public ValueSource renderScriptProvider;
}
