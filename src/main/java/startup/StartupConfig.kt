package startup

/** Options for [StartupInitializer]; the application starts with the defaults, which set nothing. */
class StartupConfig
