// Stand-in for DataFixerUpper's MapCodec, which no registry here serves: only what a block's
// simpleCodec needs, the function that builds the block from its decoded properties.
package com.mojang.serialization;

import java.util.function.Function;

public final class MapCodec<A> {
    private final Function<?, A> decoder;

    public <P> MapCodec(Function<P, A> decoder) {
        this.decoder = decoder;
    }
}
