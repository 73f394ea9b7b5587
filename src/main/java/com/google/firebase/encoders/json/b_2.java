/*
 * Writes a single value into a ValueEncoderContext, choosing the type by the mode fixed at
 * construction. Mode 0 casts the input to String, and any other mode casts it to Boolean. A value
 * of the other type makes the cast throw ClassCastException.
 */
package com.google.firebase.encoders.json;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

import java.io.IOException;

public final class b_2 implements ValueEncoder {
    public final int a;

    public b_2(int mode) {
        this.a = mode;
    }

    @Override
    public final void encode(Object input, Object target) throws IOException {
        switch (a) {
            case 0: {
                String value = (String) input;
                ValueEncoderContext ctx = (ValueEncoderContext) target;
                // reading the field makes sure JsonDataEncoderBuilder is initialized
                a_2 staticField = JsonDataEncoderBuilder.e;
                ctx.add(value);
                return;
            }
            default: {
                Boolean value = (Boolean) input;
                ValueEncoderContext ctx = (ValueEncoderContext) target;
                // reading the field makes sure JsonDataEncoderBuilder is initialized
                a_2 staticField = JsonDataEncoderBuilder.e;
                ctx.add(value);
                return;
            }
        }
    }
}
