package ads;

import app.dialog.ImageLoadListener;
import com.bumptech.glide.o_2;
import e5.a_2;

/**
 * Overrides narrow return types by casting superclass results, so builder chains keep this type.
 */
public final class GlideRequestBuilder extends o_2 {
	@Override
	public final a_2 A(q4.r_2 transformation) {
		return (GlideRequestBuilder) B(transformation, true);
	}

	@Override
	public final a_2 E() {
		return (GlideRequestBuilder) super.E();
	}

	@Override
	public final o_2 F(e5.e_2 transitionOptions) {
		return (GlideRequestBuilder) super.F(transitionOptions);
	}

	@Override
	public final o_2 M(o4.a_2 thumbnailRequest) {
		// Routes through N instead of super.M.
		return (GlideRequestBuilder) N(thumbnailRequest);
	}

	@Override
	public final GlideRequestBuilder a(a_2 requestOptions) {
		return (GlideRequestBuilder) super.a(requestOptions);
	}

	@Override
	public final GlideRequestBuilder e_4() {
		return (GlideRequestBuilder) super.e_4();
	}

	@Override
	public final GlideRequestBuilder g(s4.o_2 decodeFormat) {
		return (GlideRequestBuilder) super.g(decodeFormat);
	}

	@Override
	public final GlideRequestBuilder i() {
		return (GlideRequestBuilder) super.i();
	}

	@Override
	public final GlideRequestBuilder L(ImageLoadListener imageLoadListener) {
		return (GlideRequestBuilder) super.L(imageLoadListener);
	}

	/**
	 * Requests a square size: 200 becomes q(200, 200). The cast does not bypass the override
	 * below.
	 */
	public final GlideRequestBuilder overrideSize(int size) {
		return (GlideRequestBuilder) ((a_2) this).q(size, size);
	}

	@Override
	public final GlideRequestBuilder q(int width, int height) {
		return (GlideRequestBuilder) super.q(width, height);
	}

	@Override
	public final GlideRequestBuilder r(int imageId) {
		return (GlideRequestBuilder) super.r(imageId);
	}

	@Override
	public final GlideRequestBuilder s(r3.d_2 drawable) {
		return (GlideRequestBuilder) super.s(drawable);
	}

	@Override
	public final GlideRequestBuilder x(h5.b_2 priority) {
		return (GlideRequestBuilder) super.x(priority);
	}

	@Override
	public final Object clone() {
		// Cloning goes through e_4, so the copy is a GlideRequestBuilder.
		return e_4();
	}

	@Override
	public final a_2 f(Class cls) {
		return (GlideRequestBuilder) super.f(cls);
	}

	@Override
	public final a_2 h(z4.m_2 strategy) {
		return (GlideRequestBuilder) super.h(strategy);
	}

	@Override
	public final a_2 l() {
		// Sets the flag and returns this without calling the superclass.
		I = true;
		return this;
	}

	@Override
	public final a_2 m() {
		return (GlideRequestBuilder) super.m();
	}

	@Override
	public final a_2 n() {
		return (GlideRequestBuilder) super.n();
	}

	@Override
	public final a_2 o() {
		return (GlideRequestBuilder) super.o();
	}

	@Override
	public final a_2 t() {
		return (GlideRequestBuilder) super.t();
	}

	@Override
	public final a_2 w(q4.m_2 option, z4.m_2 value) {
		return (GlideRequestBuilder) super.w(option, value);
	}

	@Override
	public final a_2 y() {
		return (GlideRequestBuilder) super.y();
	}

	/**
	 * Protected, so only this package and subclasses can construct it.
	 */
	protected GlideRequestBuilder() {
		super(null, null, null, null);
	}
}
