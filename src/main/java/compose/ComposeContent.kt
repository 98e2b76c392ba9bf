package compose

/** The content composed by [composer]. */
class ComposeContent(val composer: ComposeComposer)
