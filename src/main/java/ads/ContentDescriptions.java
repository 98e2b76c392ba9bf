package ads;

/**
 * The shorts editor's entry-point interface of the DI graph: app.di.AppGraph (the activity
 * component) implements it; ads.ActivityInjector (case 0) casts the component to it. It has no
 * members.
 */
public interface ContentDescriptions {
}
