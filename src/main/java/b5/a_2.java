package b5;

/** Callback of a sponsored-content request: e with the result, m on failure. */
public interface a_2 {
    void e(e_2 result);

    void m();
}
