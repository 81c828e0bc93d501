/*
 * Declares a class that only it can instantiate, holding one static field of its own type.
 */
package com.obtetix.ParseAPI;

public class ParseSingleton {

    private static ParseSingleton currentLoggedUser;

    private ParseSingleton() {
    }


}
