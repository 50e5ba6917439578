// Stand-in for Guava's ImmutableList: a list that cannot be changed.
package l2;

import java.util.AbstractList;

public abstract class f0_2 extends AbstractList {
}
