package glidemodule;

/** The first commit's name for com.bumptech.glide.module.AppGlideModule. */
public abstract class GlideModuleBase extends com.bumptech.glide.module.AppGlideModule {
}
