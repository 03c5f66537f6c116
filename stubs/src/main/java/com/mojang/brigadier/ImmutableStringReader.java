/* Stand-in for Brigadier's ImmutableStringReader: the input and cursor an error points at. */
package com.mojang.brigadier;

public interface ImmutableStringReader {
    String getString();

    int getCursor();
}
