package com.didi.zxing.barcodescanner;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Decoders for the formats given (QR codes when none).
 */
public class DefaultDecoderFactory implements DecoderFactory {
    private final List<BarcodeFormat> formats = new ArrayList<>();

    public DefaultDecoderFactory() {
        formats.add(BarcodeFormat.QR_CODE);
    }

    public DefaultDecoderFactory(String formatsText) {
        Util.parseFormats(formatsText, formats);
        if (formats.isEmpty()) {
            formats.add(BarcodeFormat.QR_CODE);
        }
    }

    public DefaultDecoderFactory(Collection<BarcodeFormat> formats) {
        setDecodeFormats(formats);
    }

    @Override
    public synchronized Decoder createDecoder(Map<DecodeHintType, ?> baseHints) {
        Map<DecodeHintType, Object> hints = Decoder.hintsFor(new ArrayList<>(formats), baseHints);
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        return new Decoder(reader, hints);
    }

    @Override
    public synchronized void setDecodeFormats(Collection<BarcodeFormat> newFormats) {
        formats.clear();
        if (newFormats != null) {
            formats.addAll(newFormats);
        }
        if (formats.isEmpty()) {
            formats.add(BarcodeFormat.QR_CODE);
        }
    }
}
