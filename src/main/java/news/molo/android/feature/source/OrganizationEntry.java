package news.molo.android.feature.source;

/** Injector interface of DetailedOrganizationFragment (it has no injected members). */
public interface OrganizationEntry {}
