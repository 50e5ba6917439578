// Stand-in for Firebase Crashlytics' chain-tail step that ends with null whatever the previous task did.
package crash;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class ChainTailContinuation implements Continuation {
    public final Object owner;
    public final int kind;

    public ChainTailContinuation(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object then(Task task) {
        return null;
    }
}
