/* Stand-in for DataFixerUpper's DynamicOps: the data format a codec reads (JSON only here). */
package com.mojang.serialization;

public interface DynamicOps<T> {
}
