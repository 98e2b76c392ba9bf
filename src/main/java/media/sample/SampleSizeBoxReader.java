/*
 * Steps through two binary tables in parallel, one index per step. The secondary table gives one
 * unsigned value per step into currentTimeUs, read as 64-bit when isFixedSize is set and as 32-bit
 * otherwise. The primary table is a list of runs, and each run names the step it starts at and a
 * value that currentIndex keeps until the next run begins. kind records which reader type the
 * constructor received, so moveToNextSample casts to that type and calls the matching overload.
 * Callers call moveToNextSample until it returns false and read both fields after each true.
 */
package media.sample;

import common.ContentDescriptions;

import errors.ActionPayload;

import parsing.ByteArrayReader;

import util.ViewState;

public final class SampleSizeBoxReader {
    public final int kind;
    public final Object primary;
    public final Object secondary;
    public final boolean isFixedSize;
    public final int sampleCount;
    public int sampleIndex;
    public int currentIndex;
    public long currentTimeUs;
    public int remainingChunks;
    public int nextSyncIndex;

    /**
     * Both tables keep their entry count at byte 12. The first run must start at 1, otherwise the
     * input check fails. sampleIndex starts at -1 so that the first step is index 0.
     */
    public SampleSizeBoxReader(ViewState primary, ViewState secondary, boolean fixedSize) throws ContentDescriptions {
        this.kind = 0;
        this.primary = primary;
        this.secondary = secondary;
        this.isFixedSize = fixedSize;
        secondary.setPosition(12);
        this.sampleCount = secondary.readUnsignedIntToInt();
        primary.setPosition(12);
        this.remainingChunks = primary.readUnsignedIntToInt();
        extractor.ExtractorChecks.checkInput(primary.readInt() == 1, "first_chunk must be 1");
        this.sampleIndex = -1;
    }

    public SampleSizeBoxReader(ByteArrayReader primary, ByteArrayReader secondary, boolean fixedSize) throws ActionPayload {
        this.kind = 1;
        this.primary = primary;
        this.secondary = secondary;
        this.isFixedSize = fixedSize;
        secondary.setPosition(12);
        this.sampleCount = secondary.readUnsignedIntToInt();
        primary.setPosition(12);
        this.remainingChunks = primary.readUnsignedIntToInt();
        checks.ContainerChecks.checkInput(primary.readInt() == 1, "first_chunk must be 1");
        this.sampleIndex = -1;
    }

    public boolean moveToNextSample() {
        switch (this.kind) {
            case 0: {
                final ViewState primary = (ViewState) this.primary;
                final ViewState secondary = (ViewState) this.secondary;
                // Increments before comparing, so with sampleCount 3 the steps for indices 0 to 2
                // succeed and the fourth call returns false without reading.
                return ++this.sampleIndex != this.sampleCount && this.moveToNextSampleInternal(primary, secondary);
            }
            default: {
                final ByteArrayReader primary = (ByteArrayReader) this.primary;
                final ByteArrayReader secondary = (ByteArrayReader) this.secondary;
                return ++this.sampleIndex != this.sampleCount && this.moveToNextSampleInternal(primary, secondary);
            }
        }
    }

    private boolean moveToNextSampleInternal(final ViewState primary, final ViewState secondary) {

        this.currentTimeUs = (this.isFixedSize ? secondary.readUnsignedLongToLong() : secondary.readUnsignedInt());
        // nextSyncIndex starts at 0, so step 0 reads the first run. Run starts are 1-based, hence
        // the minus one. For runs starting at 1 and 3, currentIndex changes at steps 0 and 2, and
        // the -1 set after the last run never matches again.
        if (this.sampleIndex == this.nextSyncIndex) {
            this.currentIndex = primary.readUnsignedIntToInt();
            primary.skipBytes(4);
            this.nextSyncIndex = (--this.remainingChunks > 0) ? (primary.readUnsignedIntToInt() - 1) : -1;
        }
        return true;

    }

    private boolean moveToNextSampleInternal(final ByteArrayReader primary, final ByteArrayReader secondary) {

        this.currentTimeUs = (this.isFixedSize ? secondary.readUnsignedLongToLong() : secondary.readUnsignedInt());
        if (this.sampleIndex == this.nextSyncIndex) {
            this.currentIndex = primary.readUnsignedIntToInt();
            primary.skipBytes(4);
            this.nextSyncIndex = (--this.remainingChunks > 0) ? (primary.readUnsignedIntToInt() - 1) : -1;
        }
        return true;

    }
}
