/*
 * Splits the characters of an ASCII_CharStream into Token objects. A switch on the first character
 * picks out operators, parentheses and commas, while numbers, identifiers and quoted names go
 * through a table-driven automaton over states 0 to 31. All lexer state is static, so only one
 * stream is scanned at a time: the first constructor call installs it, and later streams must come
 * through ReInit. getNextToken skips blanks and keeps the longest match. It pushes back any
 * characters read past that match and builds the token with jjFillToken, or throws TokenMgrError
 * when nothing matches.
 */
package com.cyrerix.beans.database.dbui;

import java.io.IOException;

public class ParserTokenManager implements ParserConstants
{
    /**
     * Flattened lists of state numbers. jjAddStates and jjCheckNAddStates take an inclusive index
     * range into this table, so (7, 9) queues states 4, 5 and 8.
     */
    static final int[] jjnextStates;
    /**
     * Fixed text for each token kind, indexed by kind. A null entry means the kind's text varies,
     * so jjFillToken copies the matched characters instead. Entry 0 is the empty image of the
     * end-of-input token.
     */
    public static final String[] jjstrLiteralImages;
    /**
     * Only one lexical state exists, which is why SwitchTo accepts nothing but 0.
     */
    public static final String[] lexStateNames;
    /**
     * Bit set over token kinds, using bit (kind & 63) of word (kind >> 6). A matched kind whose
     * bit is set is returned to the caller; any other kind is dropped and scanning resumes.
     */
    static final long[] jjtoToken;
    static final long[] jjtoSkip;
    /**
     * Set by the first constructor and by ReInit. A non-null value makes any later constructor
     * call fail.
     */
    private static ASCII_CharStream input_stream;
    /**
     * For each state, the round in which it was last queued. This lets jjCheckNAdd add each state
     * at most once per character.
     */
    private static final int[] jjrounds;
    /**
     * Two 32-slot halves. jjMoveNfa_0 reads the states live for the current character from one
     * half and queues the next character's states into the other, swapping the halves each round.
     */
    private static final int[] jjstateSet;
    protected static char curChar;
    static int curLexState;
    static int defaultLexState;
    /**
     * Index of the next free slot in jjstateSet for states being queued.
     */
    static int jjnewStateCnt;
    /**
     * Current round number, compared against the stamps in jjrounds.
     */
    static int jjround;
    /**
     * jjmatchedKind holds the best kind found so far, with Integer.MAX_VALUE meaning none yet.
     * jjmatchedPos is the zero-based offset of that match's last character from the token start.
     */
    static int jjmatchedPos;
    static int jjmatchedKind;
    
    /**
     * Installs the stream into static state. A second construction throws TokenMgrError with code
     * 1, even for a different stream, because every instance would share the same fields.
     */
    public ParserTokenManager(final ASCII_CharStream asciiStream) {
        if (ParserTokenManager.input_stream != null) {
            throw new TokenMgrError("ERROR: Second call to constructor of static lexer. You must use ReInit() to initialize the static variables.", 1);
        }
        ParserTokenManager.input_stream = asciiStream;
    }
    
    /**
     * Installs the stream as the one-argument form does, then applies the lexical state. An
     * invalid lexState therefore fails after the stream is already installed.
     */
    public ParserTokenManager(final ASCII_CharStream asciiStream, final int lexState) {
        this(asciiStream);
        SwitchTo(lexState);
    }
    
    /**
     * Resets scanning state for a new stream without the constructor's guard; every stream after
     * the first must come through here. The round stamps are cleared as well, so stale stamps from
     * the old input cannot hide states.
     */
    public static void ReInit(final ASCII_CharStream asciiStream) {
        ParserTokenManager.jjnewStateCnt = 0;
        ParserTokenManager.jjmatchedPos = 0;
        ParserTokenManager.curLexState = ParserTokenManager.defaultLexState;
        ParserTokenManager.input_stream = asciiStream;
        ReInitRounds();
    }
    
    public static void ReInit(final ASCII_CharStream asciiStream, final int lexState) {
        ReInit(asciiStream);
        SwitchTo(lexState);
    }
    
    /**
     * Stamps every state with Integer.MIN_VALUE and restarts jjround at MIN_VALUE + 1, so no state
     * looks already queued in the next round. It is also called when jjround reaches
     * Integer.MAX_VALUE, which keeps the counter from wrapping into old stamps.
     */
    private static final void ReInitRounds() {
        ParserTokenManager.jjround = -2147483647;
        int numToRet = 32;
        while (numToRet-- > 0) {
            ParserTokenManager.jjrounds[numToRet] = Integer.MIN_VALUE;
        }
    }
    
    /**
     * Only state 0 is valid. Any other value throws TokenMgrError with code 2 and leaves
     * curLexState as it was.
     */
    public static void SwitchTo(final int lexState) {
        if (lexState >= 1 || lexState < 0) {
            throw new TokenMgrError(new StringBuffer().append("Error: Ignoring invalid lexical state : ").append(lexState).append(". State unchanged.").toString(), 2);
        }
        ParserTokenManager.curLexState = lexState;
    }
    
    /**
     * Returns the next token, or the kind-0 token with an empty image once the stream reports end
     * of input at a token start.
     */
    public static final Token getNextToken() {
        // Counts the characters consumed in the current attempt; the error path uses it to decide
        // whether any text is reported.
        int curPos = 0;
        while (true) {
            try {
                // Marks the token start. An IOException here means end of input and yields the
                // kind-0 token.
                ParserTokenManager.curChar = ASCII_CharStream.BeginToken();
            }
            catch (IOException e) {
                ParserTokenManager.jjmatchedKind = 0;
                final Token matchedToken = jjFillToken();
                return matchedToken;
            }
            // The curChar <= ' ' test keeps the shift count below 33. Java masks long shift counts
            // to six bits, so a letter such as 'I' (73, and 73 & 63 = 9) would otherwise alias the
            // tab bit. Newline is not among the skipped characters; it becomes token kind 4.
            try {
                // skip spaces, tabs and carriage returns
                while (ParserTokenManager.curChar <= ' ' && (0x100002200L & 1L << ParserTokenManager.curChar) != 0x0L) {
                    ParserTokenManager.curChar = ASCII_CharStream.BeginToken();
                }
            }
            catch (IOException ex) {
                // Retries from the top, where an IOException from BeginToken produces the
                // end-of-input token.
                continue;
            }
            // Sentinel meaning no kind has matched yet; the matchers overwrite it when a rule
            // accepts.
            ParserTokenManager.jjmatchedKind = Integer.MAX_VALUE;
            ParserTokenManager.jjmatchedPos = 0;
            curPos = jjMoveStringLiteralDfa0_0();
            // If the value is still the sentinel, no rule accepted the current character, so
            // control falls through to the error report.
            if (ParserTokenManager.jjmatchedKind == Integer.MAX_VALUE) {
                break;
            }
            // Gives back the characters read past the longest match. For input "12e " the
            // automaton reads four characters (curPos 4), but the last accepting one is at
            // position 1, so 4 - 1 - 1 = 2 characters, "e ", go back to the stream.
            if (ParserTokenManager.jjmatchedPos + 1 < curPos) {
                ASCII_CharStream.backup(curPos - ParserTokenManager.jjmatchedPos - 1);
            }
            // Tests the kind's bit in jjtoToken. Kinds without a bit are discarded and the outer
            // loop scans on.
            if ((ParserTokenManager.jjtoToken[ParserTokenManager.jjmatchedKind >> 6] & 1L << (ParserTokenManager.jjmatchedKind & 0x3F)) != 0x0L) {
                final Token matchedToken = jjFillToken();
                return matchedToken;
            }
        }
        // No rule matched, so the code builds an error position and, where possible, the text read
        // so far.
        int error_line = ASCII_CharStream.getEndLine();
        int error_column = ASCII_CharStream.getEndColumn();
        String error_after = null;
        boolean EOFSeen = false;
        // Reads one character ahead only to learn whether the stream has ended; the backup undoes
        // that read.
        try {
            ASCII_CharStream.readChar();
            ASCII_CharStream.backup(1);
        }
        catch (IOException e2) {
            EOFSeen = true;
            // At end of input the column moves past the last character, or to column 0 of the next
            // line after a line break.
            error_after = ((curPos <= 1) ? "" : ASCII_CharStream.GetImage());
            if (ParserTokenManager.curChar == '\n' || ParserTokenManager.curChar == '\r') {
                ++error_line;
                error_column = 0;
            }
            else {
                ++error_column;
            }
        }
        // Otherwise the stream steps back one more character before its image is taken. When
        // curPos is at most 1, no preceding text is reported.
        if (!EOFSeen) {
            ASCII_CharStream.backup(1);
            error_after = ((curPos <= 1) ? "" : ASCII_CharStream.GetImage());
        }
        // Carries the end-of-input flag, lexical state, position, preceding text and offending
        // character.
        throw new TokenMgrError(EOFSeen, ParserTokenManager.curLexState, error_line, error_column, error_after, ParserTokenManager.curChar, 0);
    }
    
    /**
     * Queues jjnextStates[start..end], inclusive, without jjCheckNAdd's duplicate check. The
     * do-while runs at least once and stops only when start equals end, so start must not exceed
     * end.
     */
    private static final void jjAddStates(int start, final int end) {
        do {
            ParserTokenManager.jjstateSet[ParserTokenManager.jjnewStateCnt++] = ParserTokenManager.jjnextStates[start];
        } while (start++ != end);
    }
    
    /**
     * Queues a state for the next character unless it already carries this round's stamp, then
     * stamps it.
     */
    private static final void jjCheckNAdd(final int state) {
        if (ParserTokenManager.jjrounds[state] != ParserTokenManager.jjround) {
            ParserTokenManager.jjstateSet[ParserTokenManager.jjnewStateCnt++] = state;
            ParserTokenManager.jjrounds[state] = ParserTokenManager.jjround;
        }
    }
    
    private static final void jjCheckNAddStates(final int start) {
        jjCheckNAdd(ParserTokenManager.jjnextStates[start]);
        jjCheckNAdd(ParserTokenManager.jjnextStates[start + 1]);
    }
    
    /**
     * Checked version of jjAddStates over an inclusive index range. For example, (0, 6) queues 24,
     * 25, 26, 19, 28, 29 and 31, the continuations after a leading digit.
     */
    private static final void jjCheckNAddStates(int start, final int end) {
        do {
            jjCheckNAdd(ParserTokenManager.jjnextStates[start]);
        } while (start++ != end);
    }
    
    private static final void jjCheckNAddTwoStates(final int state1, final int state2) {
        jjCheckNAdd(state1);
        jjCheckNAdd(state2);
    }
    
    /**
     * Builds a token from jjmatchedKind and the stream's current token bounds. getNextToken calls
     * it after its backup, so those bounds cover just the match.
     */
    private static final Token jjFillToken() {
        final Token t = Token.newToken(ParserTokenManager.jjmatchedKind);
        t.kind = ParserTokenManager.jjmatchedKind;
        final String im = ParserTokenManager.jjstrLiteralImages[ParserTokenManager.jjmatchedKind];
        // Literal kinds use the table text. Numbers, identifiers and quoted names, whose entries
        // are null, take their characters from the stream.
        t.image = ((im == null) ? ASCII_CharStream.GetImage() : im);
        t.beginLine = ASCII_CharStream.getBeginLine();
        t.beginColumn = ASCII_CharStream.getBeginColumn();
        t.endLine = ASCII_CharStream.getEndLine();
        t.endColumn = ASCII_CharStream.getEndColumn();
        return t;
    }
    
    /**
     * Runs the automaton from startState, where curChar is already the character at curPos. Each
     * round feeds one character to every live state and keeps the lowest kind accepted at that
     * position; if any kind was accepted, it is recorded as the match. Returns the number of
     * characters consumed once no state survives or input ends.
     */
    private static final int jjMoveNfa_0(final int startState, int curPos) {
        int startsAt = 0;
        // The single start state sits in slot 0, and next states go to the upper half first, from
        // slot 32 up. i counts down over the current half to startsAt.
        ParserTokenManager.jjnewStateCnt = 32;
        int i = 1;
        ParserTokenManager.jjstateSet[0] = startState;
        int kind = Integer.MAX_VALUE;
        while (true) {
            // Each character starts a new round, so jjCheckNAdd stamps from the previous character
            // no longer block re-adding a state.
            if (++ParserTokenManager.jjround == Integer.MAX_VALUE) {
                ReInitRounds();
            }
            // Characters below 64 index the mask bits directly. 0x3FF000000000000L has bits 48 to
            // 57 set, which are the digits '0' to '9'.
            if (ParserTokenManager.curChar < '@') {
                final long l = 1L << ParserTokenManager.curChar;
                do {
                    switch (ParserTokenManager.jjstateSet[--i]) {
                        // Identifier continuation: a digit keeps kind 17 alive and stays in state
                        // 1.
                        case 1: {
                            if ((0x3FF000000000000L & l) != 0x0L) {
                                if (kind > 17) {
                                    kind = 17;
                                }
                                ParserTokenManager.jjstateSet[ParserTokenManager.jjnewStateCnt++] = 1;
                            }
                            break;
                        }
                        // State 2 is the start state. A digit starts a number (kind 13) with all
                        // its possible continuations, a '.' starts a number with no integer part
                        // such as .5, and '"' opens a quoted name.
                        case 2: {
                            if ((0x3FF000000000000L & l) != 0x0L) {
                                if (kind > 13) {
                                    kind = 13;
                                }
                                jjCheckNAddStates(0, 6);
                                break;
                            }
                            if (ParserTokenManager.curChar == '.') {
                                jjCheckNAddTwoStates(18, 22);
                                break;
                            }
                            if (ParserTokenManager.curChar == '\"') {
                                ParserTokenManager.jjstateSet[ParserTokenManager.jjnewStateCnt++] = 3;
                            }
                            break;
                        }
                        // States 3 to 16 accept a quoted dotted name. Each of its two quoted parts
                        // holds words that start with a letter or underscore, separated by single
                        // spaces, and a '.' joins the parts, as in "Sales Data"."Total". Only
                        // state 15, on the closing quote, yields kind 19.
                        case 4: {
                            if ((0x3FF000000000000L & l) != 0x0L) {
                                jjCheckNAddStates(7, 9);
                            }
                            break;
                        }
                        // A space inside the quotes must be followed by a letter or underscore
                        // (state 6), so two spaces in a row end the match.
                        case 5: {
                            if (ParserTokenManager.curChar == ' ') {
                                ParserTokenManager.jjstateSet[ParserTokenManager.jjnewStateCnt++] = 6;
                            }
                            break;
                        }
                        case 7: {
                            if ((0x3FF000000000000L & l) != 0x0L) {
                                jjCheckNAddStates(10, 12);
                            }
                            break;
                        }
                        case 8: {
                            if (ParserTokenManager.curChar == '\"') {
                                ParserTokenManager.jjstateSet[ParserTokenManager.jjnewStateCnt++] = 16;
                            }
                            break;
                        }
                        case 9: {
                            if (ParserTokenManager.curChar == '\"') {
                                ParserTokenManager.jjstateSet[ParserTokenManager.jjnewStateCnt++] = 10;
                            }
                            break;
                        }
                        case 11: {
                            if ((0x3FF000000000000L & l) != 0x0L) {
                                jjCheckNAddStates(13, 15);
                            }
                            break;
                        }
                        case 12: {
                            if (ParserTokenManager.curChar == ' ') {
                                ParserTokenManager.jjstateSet[ParserTokenManager.jjnewStateCnt++] = 13;
                            }
                            break;
                        }
                        case 14: {
                            if ((0x3FF000000000000L & l) != 0x0L) {
                                jjCheckNAddStates(16, 18);
                            }
                            break;
                        }
                        // Closing quote of the second part; the only accepting state for kind 19.
                        case 15: {
                            if (ParserTokenManager.curChar == '\"' && kind > 19) {
                                kind = 19;
                            }
                            break;
                        }
                        // Exactly one '.' is allowed between the two quoted parts.
                        case 16: {
                            if (ParserTokenManager.curChar == '.') {
                                ParserTokenManager.jjstateSet[ParserTokenManager.jjnewStateCnt++] = 9;
                            }
                            break;
                        }
                        case 17: {
                            if (ParserTokenManager.curChar == '.') {
                                jjCheckNAddTwoStates(18, 22);
                            }
                            break;
                        }
                        // Digits after a leading '.'. State 19 is queued so an exponent may
                        // follow.
                        case 18: {
                            if ((0x3FF000000000000L & l) != 0x0L) {
                                if (kind > 13) {
                                    kind = 13;
                                }
                                jjCheckNAddTwoStates(18, 19);
                            }
                            break;
                        }
                        // 0x280000000000L holds bits 43 and 45, '+' and '-': an optional exponent
                        // sign before the exponent digits of state 21.
                        case 20: {
                            if ((0x280000000000L & l) != 0x0L) {
                                jjCheckNAdd(21);
                            }
                            break;
                        }
                        case 21: {
                            if ((0x3FF000000000000L & l) != 0x0L) {
                                if (kind > 13) {
                                    kind = 13;
                                }
                                jjCheckNAdd(21);
                            }
                            break;
                        }
                        case 22: {
                            if ((0x3FF000000000000L & l) != 0x0L) {
                                if (kind > 13) {
                                    kind = 13;
                                }
                                jjCheckNAdd(22);
                            }
                            break;
                        }
                        case 23: {
                            if ((0x3FF000000000000L & l) != 0x0L) {
                                if (kind > 13) {
                                    kind = 13;
                                }
                                jjCheckNAddStates(0, 6);
                            }
                            break;
                        }
                        // States 24 to 31 follow a leading digit. 24 is digits then an exponent;
                        // 25, 26 and 27 are digits, '.', fraction digits and an exponent; 28, 29
                        // and 30 are digits, '.' and a fraction; 31 is a plain integer. So "12",
                        // "1.5", "1.5e3" and "12e-4" all end as kind 13.
                        case 24: {
                            if ((0x3FF000000000000L & l) != 0x0L) {
                                if (kind > 13) {
                                    kind = 13;
                                }
                                jjCheckNAddTwoStates(24, 19);
                            }
                            break;
                        }
                        case 25: {
                            if ((0x3FF000000000000L & l) != 0x0L) {
                                if (kind > 13) {
                                    kind = 13;
                                }
                                jjCheckNAddStates(19, 21);
                            }
                            break;
                        }
                        case 26: {
                            if (ParserTokenManager.curChar == '.') {
                                jjCheckNAdd(27);
                            }
                            break;
                        }
                        case 27: {
                            if ((0x3FF000000000000L & l) != 0x0L) {
                                if (kind > 13) {
                                    kind = 13;
                                }
                                jjCheckNAddTwoStates(27, 19);
                            }
                            break;
                        }
                        case 28: {
                            if ((0x3FF000000000000L & l) != 0x0L) {
                                if (kind > 13) {
                                    kind = 13;
                                }
                                jjCheckNAddTwoStates(28, 29);
                            }
                            break;
                        }
                        case 29: {
                            if (ParserTokenManager.curChar == '.') {
                                jjCheckNAdd(30);
                            }
                            break;
                        }
                        case 30: {
                            if ((0x3FF000000000000L & l) != 0x0L) {
                                if (kind > 13) {
                                    kind = 13;
                                }
                                jjCheckNAdd(30);
                            }
                            break;
                        }
                        case 31: {
                            if ((0x3FF000000000000L & l) != 0x0L) {
                                if (kind > 13) {
                                    kind = 13;
                                }
                                jjCheckNAdd(31);
                            }
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                } while (i != startsAt);
            }
            else if (ParserTokenManager.curChar >= '\u0080') {
                // no state accepts characters outside ASCII
                do {
                    switch (ParserTokenManager.jjstateSet[--i]) {
                        default: {
                            break;
                        }
                    }
                } while (i != startsAt);
            }
            else {
                // Characters 64 to 127 use bit (c & 63). 0x7FFFFFE87FFFFFEL covers 'A' to 'Z'
                // (bits 1 to 26), '_' (bit 31) and 'a' to 'z' (bits 33 to 58).
                final long l = 1L << (ParserTokenManager.curChar & 0x3F);
                do {
                    switch (ParserTokenManager.jjstateSet[--i]) {
                        // From the start state, a letter or underscore begins kind 17 and queues
                        // states 0 and 1 for the rest of the identifier.
                        case 0:
                        case 2: {
                            if ((0x7FFFFFE87FFFFFEL & l) != 0x0L) {
                                if (kind > 17) {
                                    kind = 17;
                                }
                                jjCheckNAddTwoStates(0, 1);
                            }
                            break;
                        }
                        case 1: {
                            if ((0x7FFFFFE87FFFFFEL & l) != 0x0L) {
                                if (kind > 17) {
                                    kind = 17;
                                }
                                jjCheckNAdd(1);
                            }
                            break;
                        }
                        case 3: {
                            if ((0x7FFFFFE87FFFFFEL & l) != 0x0L) {
                                jjCheckNAddStates(22, 25);
                            }
                            break;
                        }
                        case 4: {
                            if ((0x7FFFFFE87FFFFFEL & l) != 0x0L) {
                                jjCheckNAddStates(7, 9);
                            }
                            break;
                        }
                        case 6: {
                            if ((0x7FFFFFE87FFFFFEL & l) != 0x0L) {
                                jjCheckNAddStates(26, 29);
                            }
                            break;
                        }
                        case 7: {
                            if ((0x7FFFFFE87FFFFFEL & l) != 0x0L) {
                                jjCheckNAddStates(10, 12);
                            }
                            break;
                        }
                        case 10: {
                            if ((0x7FFFFFE87FFFFFEL & l) != 0x0L) {
                                jjCheckNAddStates(30, 33);
                            }
                            break;
                        }
                        case 11: {
                            if ((0x7FFFFFE87FFFFFEL & l) != 0x0L) {
                                jjCheckNAddStates(13, 15);
                            }
                            break;
                        }
                        case 13: {
                            if ((0x7FFFFFE87FFFFFEL & l) != 0x0L) {
                                jjCheckNAddStates(34, 37);
                            }
                            break;
                        }
                        case 14: {
                            if ((0x7FFFFFE87FFFFFEL & l) != 0x0L) {
                                jjCheckNAddStates(16, 18);
                            }
                            break;
                        }
                        // 'e' or 'E' (bits 5 and 37 of 0x2000000020L) opens an exponent, queueing
                        // 20 for the sign and 21 for the digits.
                        case 19: {
                            if ((0x2000000020L & l) != 0x0L) {
                                jjAddStates(38, 39);
                            }
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                } while (i != startsAt);
            }
            // Commits this position as the longest match so far. A later, longer match overwrites
            // it, which gives longest-match behaviour.
            if (kind != Integer.MAX_VALUE) {
                ParserTokenManager.jjmatchedKind = kind;
                ParserTokenManager.jjmatchedPos = curPos;
                kind = Integer.MAX_VALUE;
            }
            ++curPos;
            // Swaps the halves: i takes the end of the states just queued, jjnewStateCnt resets to
            // the old startsAt, and startsAt becomes 32 minus that. After the first character,
            // startsAt 0 becomes 32 and the loop reads slots from i down to 32. If nothing was
            // queued, i equals startsAt and the scan stops.
            if ((i = ParserTokenManager.jjnewStateCnt) == (startsAt = 32 - (ParserTokenManager.jjnewStateCnt = startsAt))) {
                return curPos;
            }
            try {
                ParserTokenManager.curChar = ASCII_CharStream.readChar();
            }
            catch (IOException e) {
                // End of input in the middle of a token: return what was read, and the recorded
                // match still stands.
                return curPos;
            }
        }
    }
    
    /**
     * Dispatches on the first character. Single-character operators finish at once through
     * jjStopAtPos, '*' may extend to "**", and everything else goes to the automaton from start
     * state 2 at position 0.
     */
    private static final int jjMoveStringLiteralDfa0_0() {
        switch (ParserTokenManager.curChar) {
            // A newline is a token of its own (kind 4), not skipped like other blanks.
            case 10: {
                return jjStopAtPos(0, 4);
            }
            case 38: {
                return jjStopAtPos(0, 10);
            }
            case 40: {
                return jjStopAtPos(0, 20);
            }
            case 41: {
                return jjStopAtPos(0, 21);
            }
            case 42: {
                // Records "*" (kind 7) as the match before looking for a second '*', so a lone '*'
                // survives the lookahead.
                ParserTokenManager.jjmatchedKind = 7;
                // 512L is bit 9, marking "**" (kind 9) as still possible.
                return jjMoveStringLiteralDfa1_0(512L);
            }
            case 43: {
                return jjStopAtPos(0, 5);
            }
            case 44: {
                return jjStopAtPos(0, 22);
            }
            case 45: {
                return jjStopAtPos(0, 6);
            }
            case 47: {
                return jjStopAtPos(0, 8);
            }
            case 94: {
                return jjStopAtPos(0, 12);
            }
            case 124: {
                return jjStopAtPos(0, 11);
            }
            default: {
                return jjMoveNfa_0(2, 0);
            }
        }
    }
    
    /**
     * Reads the second character of a possible two-character literal. At end of input it returns 1
     * and keeps the one-character match. Any character other than '*' goes to the automaton with
     * start state -1, which matches nothing, so getNextToken backs up: for "*2", curPos 2 and
     * jjmatchedPos 0 give a backup of 1.
     */
    private static final int jjMoveStringLiteralDfa1_0(final long active0) {
        try {
            ParserTokenManager.curChar = ASCII_CharStream.readChar();
        }
        catch (IOException e) {
            jjStopStringLiteralDfa_0(0, active0);
            return 1;
        }
        switch (ParserTokenManager.curChar) {
            case 42: {
                if ((active0 & 0x200L) != 0x0L) {
                    return jjStopAtPos(1, 9);
                }
                break;
            }
        }
        return jjStartNfa_0(0, active0);
    }
    
    private static final int jjStartNfaWithStates_0(final int pos, final int kind, final int state) {
        ParserTokenManager.jjmatchedKind = kind;
        ParserTokenManager.jjmatchedPos = pos;
        try {
            ParserTokenManager.curChar = ASCII_CharStream.readChar();
        }
        catch (IOException e) {
            return pos + 1;
        }
        return jjMoveNfa_0(state, pos + 1);
    }
    
    /**
     * Resumes in the automaton after a literal prefix of length pos + 1, with the start state
     * chosen by jjStopStringLiteralDfa_0.
     */
    private static final int jjStartNfa_0(final int pos, final long active0) {
        return jjMoveNfa_0(jjStopStringLiteralDfa_0(pos, active0), pos + 1);
    }
    
    /**
     * Ends a literal match at once. The token's last character is at pos and pos + 1 characters
     * were consumed, so getNextToken needs no backup.
     */
    private static final int jjStopAtPos(final int pos, final int kind) {
        ParserTokenManager.jjmatchedKind = kind;
        ParserTokenManager.jjmatchedPos = pos;
        return pos + 1;
    }
    
    /**
     * No literal prefix leads into an automaton state, so every position gives -1, an empty start
     * state.
     */
    private static final int jjStopStringLiteralDfa_0(final int pos, final long active0) {
        switch (pos) {
            default: {
                return -1;
            }
        }
    }
    
    static {
        // The calls in jjMoveNfa_0 fix the index ranges into this table, so reordering the entries
        // changes what the lexer accepts.
        jjnextStates = new int[] { 24, 25, 26, 19, 28, 29, 31, 4, 5, 8, 5, 7, 8, 11, 12, 15, 12, 14, 15, 25, 26, 19, 3, 4, 5, 8, 5, 6, 7, 8, 10, 11, 12, 15, 12, 13, 14, 15, 20, 21 };
        // Indices 20 to 22 are "(", ")" and ",".
        jjstrLiteralImages = new String[] { "", null, null, null, "\n", "+", "-", "*", "/", "**", "&", "|", "^", null, null, null, null, null, null, null, "(", ")", "," };
        lexStateNames = new String[] { "DEFAULT" };
        jjtoToken = new long[] { 8011761L };
        jjtoSkip = new long[] { 14L };
        // One stamp for each of the 32 states, and twice that many slots for the two halves of the
        // state set.
        jjrounds = new int[32];
        jjstateSet = new int[64];
        ParserTokenManager.curLexState = 0;
        ParserTokenManager.defaultLexState = 0;
    }
}
