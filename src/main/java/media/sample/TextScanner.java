/*
 * Multi-purpose class whose mode, set by the constructor, decides what source, aux, position and
 * limit hold. In mode 6 it peeks a window of a transport stream and finds the packet whose PCR
 * timestamp lies nearest a target, which feeds a binary-search seeker. The string constructor
 * turns it into a cursor over trimmed text, reading floats, flags, quoted strings, tokens and
 * units, with position as the cursor and limit as the end. Mode 2 scales an image file to a fixed
 * size and saves it into a cache folder. readLine and skipLine treat source as a byte buffer that
 * they refill from a FileInputStream held in aux.
 */
package media.sample;

import android.content.Context;
import android.graphics.Bitmap;

import android.graphics.BitmapFactory;

import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.TimestampAdjuster;
import androidx.media3.common.util.Util;
import androidx.media3.extractor.BinarySearchSeeker;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ts.TsUtil;

import common.StringConcat;

import entries.PoolEntry;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

import kotlin.Pair;

import svg.AdResponseErrorListener;
import svg.NumberParser;

public class TextScanner  implements extractor.TimestampLocator {
    // selects which behaviour the shared fields and methods have
    public final int mode;
    /**
     * Holds the text when used as a text cursor, the TimestampAdjuster in mode 6, the output
     * compression format in mode 2, an entry array in the array modes, or the byte buffer for line
     * reading.
     */
    public Object source;
    /**
     * Holds the NumberParser when used as a text cursor, the scratch ParsableByteArray in mode 6,
     * the output folder path in mode 2, the FileInputStream for line reading, or the Pair in mode
     * 7.
     */
    public Object aux;
	/**
	 * Holds the cursor index for text and line reading, the packet id passed to the PCR reader in
	 * mode 6, or the target width in mode 2.
	 */
	public int position;
	/**
	 * Holds the end of valid data: the trimmed text length, the byte count of the last stream read
	 * (-1 at end of stream), the bytes to search in mode 6, or the target height in mode 2.
	 */
	public int limit;


    public TextScanner() {
        this.mode = 4;
    }

    /**
     * In mode 6, packetId chooses whose PCR is read, the adjuster turns a raw PCR into
     * microseconds, and bytesToSearch caps each peek. The scratch buffer is reused across calls
     * and emptied by onSeekFinished.
     */
    public TextScanner(int packetId, TimestampAdjuster adjuster, int bytesToSearch) {
        this.mode = 6;
        this.position = packetId;
        this.source = adjuster;
        this.limit = bytesToSearch;
        this.aux = new ParsableByteArray();
    }

    public TextScanner(int start, String buffer, int end, Pair extra) {
        this.mode = 7;
        this.position = start;
        this.source = buffer;
        this.limit = end;
        this.aux = extra;
    }

    /**
     * Mode 2 fixes the output at 612 wide by 816 high, compressed as JPEG, in an images folder
     * under the app's cache directory.
     */
    public TextScanner(Context ctx) {
        this.mode = 2;
        this.position = 612;
        this.limit = 816;
        this.source = Bitmap.CompressFormat.JPEG;
        this.aux = ctx.getCacheDir().getPath() + File.separator + "images";
    }

    @Override
    public BinarySearchSeeker.TimestampSearchResult findPosition(final ExtractorInput input, final long targetTimestamp) throws IOException {
        final long position = input.getPosition();
        // Near the end of the input fewer bytes remain than limit. For example, limit 1000 with
        // 300 bytes left peeks 300 bytes.
        final int bytesToSearch = (int) Math.min(limit, input.getLength() - position);
        final ParsableByteArray buffer = (ParsableByteArray) aux;
        buffer.reset(bytesToSearch);

        input.peekFully(buffer.getData(), 0, bytesToSearch);
        final int bufferLimit = buffer.limit();
        long lastPcrPosition = -1L;
        long lastPacketEnd = -1L;
        // Long.MIN_VALUE + 1 serves as the unset time. readPcrFromPacket returns it for packets
        // without a PCR, and here it means that no PCR has been seen yet.
        long lastPcrTimeUs = -9223372036854775807L;
        // A whole packet needs 188 bytes, so a shorter tail is never scanned.
        while (buffer.bytesLeft() >= 188) {
            final byte[] data = buffer.getData();

            int syncPosition;
            // Advances to the next byte of value 71, the sync byte. If none is found, syncPosition
            // reaches bufferLimit and the packet-end check below ends the loop.
            for (syncPosition = buffer.getPosition(); syncPosition < bufferLimit && data[syncPosition] != 71; ++syncPosition) {
            }
            final int packetEnd = syncPosition + 188;
            if (packetEnd > bufferLimit) {
                break;
            }

            final long pcr;
            // A packet without a PCR for this id is skipped, but its end still counts as the last
            // scanned position for the underestimate result.
            if ((pcr = TsUtil.readPcrFromPacket(buffer, syncPosition, this.position)) == -9223372036854775807L) {
                buffer.setPosition(packetEnd);
                lastPacketEnd = packetEnd;
            } else {

                final long pcrTimeUs = ((TimestampAdjuster) source).adjustTsTimestamp(pcr);
                // The PCR has overshot the target. If an earlier PCR was seen, that earlier packet
                // is the answer; otherwise the whole window lies past the target.
                if (pcrTimeUs > targetTimestamp) {
                    return (lastPcrTimeUs == -9223372036854775807L) ? BinarySearchSeeker.TimestampSearchResult.overestimatedResult(pcrTimeUs, position) : BinarySearchSeeker.TimestampSearchResult.targetFoundResult(position + lastPcrPosition);
                }
                // A PCR within 100000 below the target counts as found. For example, target
                // 5000000 and PCR 4950000 give 5050000 > 5000000, so this packet is returned.
                if (100000L + pcrTimeUs > targetTimestamp) {
                    return BinarySearchSeeker.TimestampSearchResult.targetFoundResult(position + syncPosition);
                }
                lastPcrPosition = syncPosition;
                lastPcrTimeUs = pcrTimeUs;
                lastPacketEnd = packetEnd;
                buffer.setPosition(packetEnd);
            }
        }
        // Nothing overshot, so the target lies beyond this window and the search should continue
        // after the last scanned packet. A window with no PCR at all gives the no-timestamp
        // result.
        return (lastPcrTimeUs != -9223372036854775807L) ? BinarySearchSeeker.TimestampSearchResult.underestimatedResult(lastPcrTimeUs, position + lastPacketEnd) : BinarySearchSeeker.TimestampSearchResult.NO_TIMESTAMP_IN_RANGE_RESULT;
    }

    /**
     * Only space, newline, carriage return and tab count as whitespace. This check and
     * isWhitespaceChar are identical, and mode 1 uses the other one.
     */
    public static boolean isWhitespaceCode(int code) {
		return code == ' ' || code == '\n' || code == '\r' || code == '\t';
	}

	public static boolean isWhitespaceChar(int c) {
		return c == ' ' || c == '\n' || c == '\r' || c == '\t';
	}

	/**
	 * Mode 5 creates a PoolEntry array of the given capacity and any other kind creates a
	 * SampleEntry array. limit 0 marks the array as empty.
	 */
	public TextScanner(int capacity, int kind) {
        this.mode = kind;
        switch (kind) {
            case 5:
                this.source = new PoolEntry[capacity];
                this.limit = 0;
                return;
            default:
                this.source = new SampleEntry[capacity];
                this.limit = 0;
                return;
        }
    }

    /**
     * Every mode parses with a NumberParser; the text is trimmed so
     * limit is the trimmed length.
     */
    public TextScanner(String buffer, int kind) {
        this.mode = kind;
        switch (kind) {
            case 3: {
                this.position = 0;
                this.aux = new NumberParser();
                // Trimming happens before limit is set, so outer spaces never count: "  1 2 "
                // gives limit 3.
                String trimmed = buffer.trim();
                this.source = trimmed;
                this.limit = trimmed.length();
                return;
            }
            default: {
                this.position = 0;
                this.limit = 0;
                this.aux = new NumberParser();
                String trimmed = buffer.trim();
                this.source = trimmed;
                this.limit = trimmed.length();
                return;
            }
        }
    }

    /**
     * Advances first and then reads, so it returns the character after the current one, or -1 once
     * position reaches limit. At limit it does not move. For example, on "ab" at 0 it returns 'b',
     * then -1 with position at 2.
     */
    public int readChar() {
        int c;
        switch (this.mode) {
            case 1: {

                if (this.position != this.limit && ++this.position < this.limit) {
                    c = ((String) this.source).charAt(this.position);
                } else {
                    c = -1;
                }
                return c;
            }
            default: {
                if (this.position != this.limit && ++this.position < this.limit) {
                    c = ((String) this.source).charAt(this.position);
                } else {
                    c = -1;
                }
                return c;
            }
        }

    }

    /**
     * Reads a single '0' or '1' flag after an optional comma and consumes it. It returns null
     * without reading when ignore is null. At the end or on any other character it also returns
     * null, and only the comma and whitespace skip has moved position.
     */
    public Boolean readBoolean(Object ignore) {
        switch (this.mode) {
            case 1:
                if (ignore != null) {
                    this.skipComma();
                    if (this.position != this.limit) {
                        String string = (String) this.source;
                        char c = string.charAt(this.position);
                        if (c == '0' || c == '1') {
                            ++this.position;
                            return c == '1';
                        }
                    }
                }
                break;

            default:
                if (ignore != null) {
                    this.skipComma();
                    if (this.position != this.limit) {
                        String string = (String) this.source;
                        char c = string.charAt(this.position);
                        if (c == '0' || c == '1') {
                            ++this.position;
                            return c == '1';
                        }
                    }
                }
                break;
        }
        return null;
    }

    /**
     * Passes a NaN earlier value straight through without reading, so a chain of reads stops
     * consuming input after the first failure. Otherwise it skips an optional comma and reads a
     * float.
     */
    public float readFloatOrNaN(float previousValue) {
        float res;

        switch (this.mode) {
            case 1: {
                if (Float.isNaN(previousValue)) {
                    res = previousValue;
                } else {

                    this.skipComma();
                    res = this.readFloat();
                }
                break;
            }
            default: {
                if (Float.isNaN(previousValue)) {
                    res = previousValue;
                } else {

                    this.skipComma();
                    res = this.readFloat();
                }
                break;
            }
        }
        return res;
    }

    /**
     * Decodes the file, scales it to position by limit (612 by 816 from the Context constructor),
     * and writes it at quality 80 in the stored format to a file of the same name in the folder
     * held in aux, replacing any earlier file. The finally block flushes and closes the stream
     * even when decoding or compressing throws.
     */
    public File saveBitmap(File bitmapFile) throws IOException {
        String fileName = bitmapFile.getName();
        int height = this.limit;
        int width = this.position;
        String localImgPath = ((String) this.aux) + File.separator + fileName;
        Bitmap.CompressFormat outputFormat = (Bitmap.CompressFormat) this.source;

        File localImgFile = new File(localImgPath);
        File parentFile = localImgFile.getParentFile();
        /*
         * make sure parent directory exists
         */
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }

        FileOutputStream outToFile = null;
        try {
            outToFile = new FileOutputStream(localImgPath);
            Bitmap bitmapImg = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(bitmapFile.getPath()), width, height, true);
            bitmapImg.compress(outputFormat, 80, outToFile);
        } finally {
            if (outToFile != null) {
                outToFile.flush();
                outToFile.close();
            }
        }
        return new File(localImgPath);
    }

    /**
     * Copies bytes up to the next newline into lineBuffer and returns the count, refilling source
     * from the stream whenever position reaches limit. When lineBuffer fills first, the rest of
     * the line stays for the next call. The newline is consumed but not copied. It returns -1 only
     * at end of stream with nothing copied, so an empty line returns 0.
     */
    public int readLine(byte[] lineBuffer) throws IOException {
        byte[] readBuffer = (byte[]) this.source;
        if (this.position >= this.limit) {

            // read returns -1 at end of stream, and the loop below tests for that through limit.
            this.limit = ((FileInputStream) aux).read(readBuffer);
            this.position = 0;
        }
        int len = 0;
        while (this.limit != -1 && len < lineBuffer.length && readBuffer[this.position] != '\n') {
            lineBuffer[len] = readBuffer[this.position];
            ++this.position;
            if (this.position >= this.limit) {
                this.limit = ((FileInputStream) aux).read(readBuffer);
                this.position = 0;
            }
            ++len;
        }
        if (this.limit != -1 && readBuffer[this.position] == '\n') {
            ++this.position;
        }
        return (this.limit == -1 && len == 0) ? -1 : len;
    }

    /**
     * Discards bytes up to the newline, refilling the buffer the same way readLine does, and then
     * steps past the newline.
     */
    public void skipLine() throws IOException {
        byte[] readBuffer = (byte[]) this.source;
        if (this.position >= this.limit) {
            this.limit = ((FileInputStream) aux).read(readBuffer);
            this.position = 0;
        }
        while (this.limit != -1 && readBuffer[this.position] != '\n') {
            ++this.position;
            if (this.position >= this.limit) {
                this.limit = ((FileInputStream) aux).read(readBuffer);
                this.position = 0;
            }

        }
        ++this.position;
    }

    /**
     * Consumes one character only if it equals expected. Otherwise position stays put, so a caller
     * can test for optional punctuation.
     */
    public boolean skipChar(char expected) {
        boolean result = false;
        {
            switch (this.mode) {
                case 1:

                    if (this.position < this.limit) {
                        String s = (String) this.source;
                        char inputChar = s.charAt(this.position);
                        if (inputChar == expected) {
                            result = true;
                        }
                    }
                    if (result) {
                        ++this.position;
                    }
                    break;
                default:

                    if (this.position < this.limit) {
                        String s = (String) this.source;
                        char inputChar = s.charAt(this.position);
                        if (inputChar == expected) {
                            result = true;
                        }
                    }
                    if (result) {
                        ++this.position;
                    }
                    break;

            }
        }
        return result;
    }

    /**
     * Compares the next s.length() characters with s and consumes them only on an exact match. If
     * fewer characters remain, nothing is compared. For example, at "none;" a call with "none"
     * moves position by 4.
     */
    public boolean skipString(String s) {
        boolean result = false;
        {
            switch (this.mode) {
                case 1:

                    int inputLen = s.length();
                    if (this.position <= this.limit - inputLen) {

                        String line = (String) this.source;
                        String sub = line.substring(this.position, this.position + inputLen);
                        if (sub.equals(s)) {
                            result = true;
                        }
                    }
                    if (result) {
                        this.position += inputLen;
                    }
                    break;
                default:

                    inputLen = s.length();
                    if (this.position <= this.limit - inputLen) {

                        String line = (String) this.source;
                        String sub = line.substring(this.position, this.position + inputLen);
                        if (sub.equals(s)) {
                            result = true;
                        }
                    }
                    if (result) {
                        this.position += inputLen;
                    }
                    break;

            }
        }
        return result;
    }

    public boolean atEnd() {
        boolean result;
        switch (this.mode) {
            case 1:

                result = (this.position == this.limit);
                break;
            default:

                result = (this.position == this.limit);
                break;

        }

        return result;
    }

    /**
     * Returns the current character as its code and moves past it, or returns null at the end
     * without moving. Unlike readChar, it reads before it advances.
     */
    public Integer readIntChar() {
        Integer output;
        {
            switch (this.mode) {
                case 1:
                    int startPos = this.position;
                    if (startPos == this.limit) {
                        output = null;
                    } else {
                        char curChar = ((String) this.source).charAt(startPos);
                        this.position = startPos + 1;
                        int curValue = (int) curChar;
                        output = Integer.valueOf(curValue);
                    }
                    break;
                default:

                    startPos = this.position;
                    if (startPos == this.limit) {
                        output = null;
                    } else {
                        char curChar = ((String) this.source).charAt(startPos);
                        this.position = startPos + 1;
                        int curValue = (int) curChar;
                        output = Integer.valueOf(curValue);
                    }
                    break;
            }
        }
        return output;
    }

    /**
     * Parses a number from position up to limit. position moves to the parser's end only on
     * success, so a NaN result leaves the cursor where it was.
     */
    public float readFloat() {
        float result;

        switch (this.mode) {
            case 1: {
                NumberParser parse = (NumberParser) this.aux;
                String in = (String) source;
                float f = parse.parse(in, position, limit);

                if (!Float.isNaN(f)) {
                    position = parse.position;
                }

                result = f;
                break;
            }
            default: {
                final NumberParser parse = (NumberParser) this.aux;
                final String in = (String) source;
                final float f = parse.parse(in, position, limit);

                if (!Float.isNaN(f)) {
                    position = parse.position;
                }

                result = f;
                break;
            }
        }
        return result;
    }

    /**
     * Reads a number and then a unit code from readHexByte, and a missing unit's 0 becomes 1. For
     * example, "50%" gives (50, 9), and a NaN number gives null.
     */
    public AdResponseErrorListener readRatio() {
        float num = readFloat();
        if (Float.isNaN(num)) {
            return null;
        } else {
            int perNum = readHexByte();
            if (perNum == 0) {
                return new AdResponseErrorListener(num, 1);
            } else {
                return new AdResponseErrorListener(num, perNum);
            }
        }
    }

    /**
     * Same steps as readRatio: a missing unit gives 1 and a NaN number gives null.
     */
    public AdResponseErrorListener readFraction() {
        float num = readFloat();
        if (Float.isNaN(num)) {
            return null;
        } else {
            int den = readHexByte();
            if (den == 0) {
                return new AdResponseErrorListener(num, 1);
            } else {
                return new AdResponseErrorListener(num, den);
            }
        }
    }

    /**
     * Reads text between matching single or double quotes and returns it without the quotes,
     * moving past the closing quote. With no opening quote it returns null without moving. With no
     * closing quote it restores position and returns null. For example, 'ab' at 0 returns ab and
     * leaves position at 4.
     */
    public String readQuotedString() {
        String line1;
        int startPos;
        String result;
        switch (this.mode) {
            case 1: {
                int inputChar;
                line1 = (String) this.source;
                result = null;
                if (!atEnd()) {
                    startPos = this.position;
                    char quoteChar = line1.charAt(startPos);
                    if (quoteChar == '\'' || quoteChar == '"') {
                        for (inputChar = readChar(); inputChar != -1 && inputChar != quoteChar; inputChar = readChar()) {
                        }
                        if (inputChar == -1) {
                            this.position = startPos;
                        } else {
                            result = line1.substring(startPos + 1, this.position++);
                        }
                    }
                }
                break;
            }
            default: {
                int inputChar;
                line1 = (String) this.source;
                result = null;
                if (!atEnd()) {
                    startPos = this.position;
                    char quoteChar = line1.charAt(startPos);
                    if (quoteChar == '\'' || quoteChar == '"') {
                        for (inputChar = readChar(); inputChar != -1 && inputChar != quoteChar; inputChar = readChar()) {
                        }
                        if (inputChar == -1) {
                            this.position = startPos;
                        } else {
                            result = line1.substring(startPos + 1, this.position++);
                        }
                    }
                }
                break;
            }
        }
        return result;
    }

    /**
     * Reads up to the next space, or any other whitespace, because readUntil is called with spaces
     * not allowed.
     */
    public String readToken() {
        switch (this.mode) {
            case 1:
                return readUntil(' ', false);
            default:
                return readUntil(' ', false);
        }
    }

    public String readUntil(char target, boolean allowSpaces) {
        /**
         * Reads characters until one of the following happens: (a) The input is exhausted. (b) The
         * target character is encountered. (c) allowSpace is false and a white-space character is
         * encountered.
         */
        String s;
        int startPos, inputChar;
        char curr;

        switch (this.mode) {
            case 1: {
                s = (String) this.source;
                // Returns null without moving when at the end or when the current character
                // already stops the read, so an empty token is never returned as "". The stopping
                // character is left unread: "abc d" at 0 gives "abc" with position 3.
                if (!atEnd()) {

                    curr = s.charAt(this.position);
                    if ((allowSpaces || !isWhitespaceChar(curr)) && curr != target) {
                        startPos = this.position;
                        inputChar = this.readChar();
                        while (inputChar != -1 && inputChar != target && (allowSpaces || !isWhitespaceChar(inputChar))) {
                            inputChar = this.readChar();
                        }
                        return s.substring(startPos, this.position);
                    }
                }
                break;
            }
            default: {
                s = (String) this.source;
                if (!atEnd()) {

                    curr = s.charAt(this.position);
                    if ((allowSpaces || !isWhitespaceCode(curr)) && curr != target) {
                        startPos = this.position;
                        inputChar = this.readChar();
                        while (inputChar != -1 && inputChar != target && (allowSpaces || !isWhitespaceCode(inputChar))) {
                            inputChar = this.readChar();
                        }
                        return s.substring(startPos, this.position);
                    }
                }
                break;
            }
        }
        return null;
    }

    /**
     * Reads a length's unit: '%' uses one character and gives 9, two letters the unit's code
     * (StringConcat.lookupUnit). A bad or cut-off pair gives 0 and uses nothing.
     */
    public int readHexByte() {
        String line1;
        line1 = (String) this.source;
        int result = 0;
        boolean startPosCondition = false;
        if (!atEnd()) {
            if (line1.charAt(this.position) == '%') {
                this.position++;
                startPosCondition = true;
            } else {
                int startPos = this.position;
                boolean endPosCondition = startPos > this.limit - 2;
                if (!endPosCondition) {
                    int endPos = startPos + 2;
                    try {
                        // Lower-casing with a fixed locale makes "PX" and "px" look up the same
                        // code under any default locale.
                        String hexByte = line1.substring(startPos, endPos).toLowerCase(Locale.US);
                        result = StringConcat.lookupUnit(hexByte);
                        this.position += 2;
                    } catch (IllegalArgumentException e) {
                        // ignore
                    }
                }
            }
            if (startPosCondition) {
                result = 9;
            }
        }
        return result;
    }

    /**
     * Skips whitespace, then at most one comma and the whitespace after it, and returns whether a
     * comma was found. On "  , 3" it leaves position at the 3.
     */
    public boolean skipComma() {
        boolean result = false;
        this.skipWhitespace();
        if (position != limit && ((String) source).charAt(this.position) == ',') {
            ++this.position;
            this.skipWhitespace();
            result = true;
        }
        return result;
    }

    public void skipWhitespace() {
        switch (this.mode) {
            case 1:
                while (position < limit && isWhitespaceChar(((String) source).charAt(position))) {
                    ++position;
                }
                break;
            default:
                while (position < limit && isWhitespaceCode(((String) source).charAt(position))) {
                    ++position;
                }
                break;
        }
    }


    /**
     * Like readFloat, but first skips whitespace and an optional comma as a list separator. On
     * NaN, position stays after that skip.
     */
    public float readFloatAfterSpace() {
        final float result;
        switch (this.mode) {
            case 1: {
                this.skipComma();
                NumberParser parse = (NumberParser) this.aux;
                final String in = (String) source;
                float f = parse.parse(in, position, limit);
                if (!Float.isNaN(f)) {
                    position = parse.position;
                }
                result = f;
                break;
            }
            default: {
                this.skipComma();
                NumberParser parse = (NumberParser) this.aux;
                final String in = (String) source;
                final float f = parse.parse(in, position, limit);
                if (!Float.isNaN(f)) {
                    position = parse.position;
                }
                result = f;
                break;
            }
        }
        return result;
    }


    /**
     * Resets the scratch buffer to the shared empty array so its data is not held between seeks.
     * The next findPosition call resets it to the size it needs.
     */
    @Override
    public void onSeekFinished() {
        ParsableByteArray buffer = (ParsableByteArray) this.aux;
        byte[] emptyData = Util.EMPTY_BYTE_ARRAY;
        buffer.reset(emptyData, emptyData.length);
    }
}
