// Stand-in for DataFixerUpper (com.mojang.datafixers): the data-fixer type a block entity type may name.
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
