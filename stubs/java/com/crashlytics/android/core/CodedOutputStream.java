package com.crashlytics.android.core;

/**
 * Stand-in for the crash reporter's CodedOutputStream (the library is not served): only the
 * member the project calls. Sizes follow the protobuf wire format: a field's tag is the varint
 * (fieldNumber << 3 | wireType).
 */
public final class CodedOutputStream {
    private CodedOutputStream() {
    }

    public static int computeTagSize(int fieldNumber) {
        return computeRawVarint32Size(fieldNumber << 3);
    }

    static int computeRawVarint32Size(int value) {
        if ((value & (~0 << 7)) == 0) return 1;
        if ((value & (~0 << 14)) == 0) return 2;
        if ((value & (~0 << 21)) == 0) return 3;
        if ((value & (~0 << 28)) == 0) return 4;
        return 5;
    }
}
