/*
 * Holds the scan settings BankcardScanner uses: a timeout in milliseconds, a mode, and ordered
 * lists of detect filters, recognize filters and card-number processors. Instances come only from
 * Builder, since the constructor is private, and the getters hand back the stored lists
 * themselves. A list stays null until something is added or set, which is why BankcardScanner
 * checks each one for null.
 */
package com.didi.aoe.ocr;

import androidx.annotation.IntRange;

import com.didi.aoe.bankocr.model.RecongnitionInfo;
import com.didi.aoe.bankocr.model.pojo.DetectInfo;
import com.didi.aoe.biz.common.filter.Filter;
import com.didi.aoe.biz.common.process.Processor;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描策略
 *
 */
public final class ScanPolicy {

    // 默认超时300S
    public static final long DEFAULT_TIMEOUT = 300000;

    private long timeout;
    private int mode;

    /**
     * 检测过滤器
     */
    private List<Filter<DetectInfo>> detectFilters;

    /**
     * 识别过滤器
     */
    private List<Filter<RecongnitionInfo>> recognizeFilters;

    /**
     * 识别结果处理器
     */
    private List<Processor<String, String>> processors;

    public static class Builder {
        /**
         * A builder that never calls setTimeout yields 300000 ms.
         */
        private long timeout = DEFAULT_TIMEOUT;
        private int mode;
        private List<Filter<DetectInfo>> detectFilters;
        private List<Filter<RecongnitionInfo>> recognizeFilters;
        private List<Processor<String, String>> processors;

        public Builder() {
        }

        /**
         * The add methods create their list on first use, so a policy built without them holds
         * null for that kind.
         */
        public Builder addProcessor(Processor<String, String> processor) {
            if (this.processors == null) {
                processors = new ArrayList<>();
            }

            processors.add(processor);

            return this;
        }

        public Builder addDetectFilter(Filter<DetectInfo> filter) {
            if (this.detectFilters == null) {
                detectFilters = new ArrayList<>();
            }

            detectFilters.add(filter);

            return this;
        }

        public Builder addRecognizeFilter(Filter<RecongnitionInfo> filter) {
            if (this.recognizeFilters == null) {
                recognizeFilters = new ArrayList<>();
            }

            recognizeFilters.add(filter);

            return this;
        }

        public ScanPolicy build() {
            return new ScanPolicy(timeout, mode,
                    detectFilters, recognizeFilters, processors);
        }

        public Builder setProcessors(List<Processor<String, String>> processors) {
            this.processors = processors;

            return this;
        }

        public Builder setDetectFilters(List<Filter<DetectInfo>> detectFilters) {
            this.detectFilters = detectFilters;

            return this;
        }

        public Builder setMode(int mode) {

            this.mode = mode;

            return this;
        }

        /**
         * Copies list references, not contents: a later add on this builder appends to the source
         * policy's list as well, and the built policy shares filter and processor instances with
         * it.
         */
        public Builder copyFrom(ScanPolicy scanPolicy) {
            setTimeout(scanPolicy.timeout);
            setMode(scanPolicy.mode);
            setDetectFilters(scanPolicy.detectFilters);
            setRecognizeFilters(scanPolicy.recognizeFilters);
            setProcessors(scanPolicy.processors);

            return this;
        }

        public Builder setRecognizeFilters(List<Filter<RecongnitionInfo>> recognizeFilters) {
            this.recognizeFilters = recognizeFilters;

            return this;
        }

        public Builder setTimeout(@IntRange(from = 100) long timeout) {
            this.timeout = timeout;

            return this;
        }
    }

    private ScanPolicy(long timeout,
                       int mode,
                       List<Filter<DetectInfo>> detectFilters,
                       List<Filter<RecongnitionInfo>> recognizeFilters,
                       List<Processor<String, String>> processors) {
        this.timeout = timeout;
        this.mode = mode;
        this.detectFilters = detectFilters;
        this.recognizeFilters = recognizeFilters;
        this.processors = processors;
    }

    public long getTimeout() {
        return timeout;
    }

    public int getMode() {
        return mode;
    }

    public List<Filter<RecongnitionInfo>> getRecognizeFilters() {
        return recognizeFilters;
    }

    public List<Processor<String, String>> getProcessors() {
        return processors;
    }

    public List<Filter<DetectInfo>> getDetectFilters() {
        return detectFilters;
    }
}
