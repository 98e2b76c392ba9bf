/*
 * Builds four lookup tables, once at class load. Each is indexed by an ordinal of a Monitor
 * protobuf enum and holds a case number starting at 1. The tables cover filter-expression node
 * kinds, comparison operators, behaviour for missing values, and value kinds. Each table is sized
 * from its enum's value count, and any constant not listed reads 0.
 */
package ads.omsdk;

import io.bidmachine.protobuf.sdk.Monitor;

public abstract class MonitorMappings {

    public static final int[] $SwitchMap$io$bidmachine$protobuf$sdk$Monitor$FilterExpression$NodeCase;
    public static final int[] $SwitchMap$io$bidmachine$protobuf$sdk$Monitor$Operator;
    public static final int[] $SwitchMap$io$bidmachine$protobuf$sdk$Monitor$MissingBehavior;
    public static final int[] $SwitchMap$io$bidmachine$protobuf$sdk$Monitor$Value$KindCase;

    static {
        // Node kinds: ALL 1, ANY 2, RULE 3; any other case of the enum stays 0.
        int[] nodeCases = new int[Monitor.FilterExpression.NodeCase.values().length];
        // Every store has its own try, so a constant absent from the loaded Monitor class raises
        // NoSuchFieldError for that store alone and the remaining stores still run.
        try {
            nodeCases[Monitor.FilterExpression.NodeCase.ALL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            nodeCases[Monitor.FilterExpression.NodeCase.ANY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            nodeCases[Monitor.FilterExpression.NodeCase.RULE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        // Each table is published to its field as soon as it is filled, before the next one is
        // built.
        $SwitchMap$io$bidmachine$protobuf$sdk$Monitor$FilterExpression$NodeCase = nodeCases;
        // Operators are numbered in listed order, IN 1 through LESS_THAN_OR_EQUAL 10; e.g. EXISTS
        // gets 5 and GREATER_THAN gets 7.
        int[] operators = new int[Monitor.Operator.values().length];
        try {
            operators[Monitor.Operator.IN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            operators[Monitor.Operator.NOT_IN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            operators[Monitor.Operator.EQ.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            operators[Monitor.Operator.NEQ.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            operators[Monitor.Operator.EXISTS.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            operators[Monitor.Operator.NOT_EXISTS.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            operators[Monitor.Operator.GREATER_THAN.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            operators[Monitor.Operator.GREATER_THAN_OR_EQUAL.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            operators[Monitor.Operator.LESS_THAN.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            operators[Monitor.Operator.LESS_THAN_OR_EQUAL.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$io$bidmachine$protobuf$sdk$Monitor$Operator = operators;
        // Missing-value behaviour: PASS 1, FAIL 2; any other constant reads 0.
        int[] missingBehaviors = new int[Monitor.MissingBehavior.values().length];
        try {
            missingBehaviors[Monitor.MissingBehavior.PASS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            missingBehaviors[Monitor.MissingBehavior.FAIL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$io$bidmachine$protobuf$sdk$Monitor$MissingBehavior = missingBehaviors;
        // Value kinds: STRING_VALUE 1, BOOL_VALUE 2, INT_VALUE 3, DOUBLE_VALUE 4; other kinds read
        // 0.
        int[] kindCases = new int[Monitor.Value.KindCase.values().length];
        try {
            kindCases[Monitor.Value.KindCase.STRING_VALUE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindCases[Monitor.Value.KindCase.BOOL_VALUE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindCases[Monitor.Value.KindCase.INT_VALUE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindCases[Monitor.Value.KindCase.DOUBLE_VALUE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$io$bidmachine$protobuf$sdk$Monitor$Value$KindCase = kindCases;
    }
}
