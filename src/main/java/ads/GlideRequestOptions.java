package ads;

import e5.a_2;
import e5.f_2;

/**
 * Each override casts the superclass result to this type so chained calls keep it. A different
 * runtime type would throw ClassCastException.
 */
public final class GlideRequestOptions extends f_2 {
	@Override
	public final a_2 A(q4.r_2 transformation) {
		// Goes through B with true instead of super.A.
		return (GlideRequestOptions) B(transformation, true);
	}

	@Override
	public final a_2 E() {
		return (GlideRequestOptions) super.E();
	}

	@Override
	public final GlideRequestOptions a(a_2 requestOptions) {
		return (GlideRequestOptions) super.a(requestOptions);
	}

	@Override
	public final a_2 b() {
		return (GlideRequestOptions) super.b();
	}

	@Override
	public final Object clone() {
		// clone returns whatever e_4 returns.
		return (GlideRequestOptions) super.e_4();
	}

	@Override
	public final a_2 e_4() {
		return (GlideRequestOptions) super.e_4();
	}

	@Override
	public final a_2 f(Class cls) {
		return (GlideRequestOptions) super.f(cls);
	}

	@Override
	public final a_2 g(s4.o_2 decodeFormat) {
		return (GlideRequestOptions) super.g(decodeFormat);
	}

	@Override
	public final a_2 h(z4.m_2 strategy) {
		return (GlideRequestOptions) super.h(strategy);
	}

	@Override
	public final a_2 i() {
		return (GlideRequestOptions) super.i();
	}

	@Override
	public final a_2 l() {
		// Sets the flag directly and returns this without calling the superclass.
		I = true;
		return this;
	}

	@Override
	public final a_2 m() {
		return (GlideRequestOptions) super.m();
	}

	@Override
	public final a_2 n() {
		return (GlideRequestOptions) super.n();
	}

	@Override
	public final a_2 o() {
		return (GlideRequestOptions) super.o();
	}

	@Override
	public final a_2 q(int width, int height) {
		return (GlideRequestOptions) super.q(width, height);
	}

	@Override
	public final a_2 r(int imageId) {
		return (GlideRequestOptions) super.r(imageId);
	}

	@Override
	public final a_2 s(r3.d_2 drawable) {
		return (GlideRequestOptions) super.s(drawable);
	}

	@Override
	public final a_2 t() {
		return (GlideRequestOptions) super.t();
	}

	@Override
	public final a_2 w(q4.m_2 option, z4.m_2 value) {
		return (GlideRequestOptions) super.w(option, value);
	}

	@Override
	public final a_2 x(h5.b_2 priority) {
		return (GlideRequestOptions) super.x(priority);
	}

	@Override
	public final a_2 y() {
		return (GlideRequestOptions) super.y();
	}

	@Override
	public final a_2 D(q4.r_2[] transformations) {
		// Both D and c always throw NullPointerException, so they must not be called on this type.
		throw null;
	}

	@Override
	public final a_2 c() {
		throw null;
	}
}
