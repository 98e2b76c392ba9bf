// Stand-in for Yandex Div's variable controller (the Div SDK can't be had): the steps that remove a variable's
// change observer, which expression.DisposableAction runs when closed; no Div variable exists here.
package com.yandex.div.core.expression.variables;

import java.util.List;
import kotlin.jvm.functions.Function1;

public class VariableControllerImpl {
    public static void b(VariableControllerImpl controller, String variableName, Function1 observer) {
    }

    public static void a(List variableNames, VariableControllerImpl controller, Function1 observer) {
    }
}
