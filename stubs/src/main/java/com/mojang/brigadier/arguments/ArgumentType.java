// Stand-in for Brigadier's ArgumentType: turns one typed word into a value, or refuses it.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    T parse(String word) throws CommandSyntaxException;

    /** The number if it lies within min and max; else the range message, as "Integer" or "Double" says it. */
    static <N extends Comparable<N>> N inRange(String kind, N value, N min, N max) throws CommandSyntaxException {
        if (value.compareTo(min) < 0)
            throw new CommandSyntaxException(kind + " must not be less than " + min + ", found " + value);
        if (value.compareTo(max) > 0)
            throw new CommandSyntaxException(kind + " must not be more than " + max + ", found " + value);
        return value;
    }
}
