/*
 * An empty abstract base class with no members.
 */
package app.logs.proto;

public abstract class AndroidClientInfoBase {
}
