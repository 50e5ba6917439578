/*
 * Wraps a list of log requests as one value whose equality, hash and text form all come from the
 * list itself.
 */
package app.logs.proto;

import java.util.ArrayList;
import java.util.List;

public final class BatchedLogRequest extends LogRequestBase {
    public final List logRequests;

    /**
     * The list is stored as given, so later changes by the caller show up in equals and hashCode.
     */
    public BatchedLogRequest(ArrayList logRequests) {
        this.logRequests = logRequests;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof LogRequestBase) {
            return this.logRequests.equals((Object) ((BatchedLogRequest) ((LogRequestBase) obj)).logRequests);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.logRequests.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        return "BatchedLogRequest{logRequests=" + this.logRequests + "}";
    }
}
