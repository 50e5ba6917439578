// Stand-in for OMID's marker interface for view-state sources: no members.
package measure;

public interface StateSource {
}
