// Stand-in for Gson's ConstructorConstructor: the object-constructor factory handed to an ObjectConstructor.
package w3;

public final class d_2 {
}
