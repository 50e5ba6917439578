// Stand-in for Gson's ConstructorConstructor: the object-constructor factory handed to an ObjectConstructor.
package com.google.gson.internal;

public final class ConstructorConstructor {
}
