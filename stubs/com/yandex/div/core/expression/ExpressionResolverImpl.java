// Stand-in for Yandex Div's expression resolver (the Div SDK can't be had): the step that removes a variable
// observer, which expression.DisposableAction runs when closed; no Div layout is bound here, so there is none.
package com.yandex.div.core.expression;

import kotlin.jvm.functions.Function0;

public class ExpressionResolverImpl {
    public static void a(ExpressionResolverImpl resolver, String variableName, Function0 observer) {
    }
}
