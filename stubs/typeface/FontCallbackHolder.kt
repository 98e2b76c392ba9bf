// Stand-in for a font request's holder of its callback under a compiled name (dispatch3.MultiTaskRunnable kind 5).
package typeface

class FontCallbackHolder(val callback: Any?)
