// Stand-in for the class Glide's annotation processor generates from the app's AppGlideModule (the processor is
// not run in this build): Glide looks it up by this name when it starts, so CoreAppGlideModule's options and
// loaders (StorageReference, LocalStorageFile) serve every request, Glide.with as well as GlideApp.with.
package com.bumptech.glide;

import android.content.Context;
import androidx.annotation.NonNull;
import com.seltafen.fitness.support.glide.CoreAppGlideModule;
import java.util.Collections;
import java.util.Set;

final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final CoreAppGlideModule appGlideModule = new CoreAppGlideModule();

    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }
}
