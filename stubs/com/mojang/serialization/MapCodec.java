// Stand-in for DataFixerUpper's MapCodec (served by no registry here): only a block's simpleCodec.
package com.mojang.serialization;

import java.util.function.Function;

public record MapCodec<A>(Function<?, A> decoder) {
}
