// Stand-in for DataFixerUpper's MapCodec (served by no registry here): only a block's simpleCodec.
package com.mojang.serialization;

import java.util.function.Function;

public final class MapCodec<A> {
    private final Function<?, A> decoder;

    public <P> MapCodec(Function<P, A> decoder) {
        this.decoder = decoder;
    }
}
