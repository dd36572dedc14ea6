package android.support.v4.media;

import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.activity.result.IntentSenderRequest;
import androidx.appcompat.widget.m_2;
import androidx.appcompat.widget.w0_2;
import androidx.fragment.app.j0_2;
import androidx.fragment.app.n0_2;
import androidx.fragment.app.q0_2;

import app.checks.AppUtils;
import app.liststate.ListAdapterRecord;
import app.liststate.ListItemRecord;
import app.liststate.ListPositionRecord;
import app.liststate.ListStateRecord;
import app.results.ResultReceiverParcel;
import app.viewstate.ViewStateRecord;

// The index chosen at construction selects which parcelable type this creator produces.
public final class MultiParcelCreator implements Parcelable.Creator {

    /**
     * This value is fixed at construction. createFromParcel and newArray must map each value to
     * the same type, so a new type needs a case in both.
     */
    public final int kind;

    public MultiParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        // Every value from 0 to 28 has a case. Negative values and 29 upward fall to the default
        // LinkTagEntry.
        switch (kind) {

            case 15:
                return new ListItemRecord(in);

            case 13:
                return new q0_2(in);

            case 16:
                return new ListPositionRecord(in);

            // Reads must follow the writer's order: the style int first, then the rating float,
            // although the constructor takes them the other way round.
            case 3:
                int ratingStyle = in.readInt();
                float rating = in.readFloat();
                return new RatingCompat(rating, ratingStyle);

            case 9:
                return new ViewStateRecord(in);

            case 0:
                return new MediaBrowserCompat$MediaItem(in);

            case 24:
                return new app.marks.RangeEntry(in);

            case 14:
                return new ListStateRecord(in);

            case 10:
                return new androidx.fragment.app.b_2(in);

            case 28:
                return new app.tags.TextTagEntry(in);

            case 20:
                return new app.pagestate.PageTabRecord(in);

            case 27:
                return new app.tags.TagEntry(in);

            case 21:
                // The name is read before the color. getClass() throws NullPointerException at
                // once if the string was written as null.
                String name = in.readString();
                name.getClass();
                int color = in.readInt();
                return new app.entries.NamedEntry(color, name);

            case 17:
                return new ListAdapterRecord(in);

            case 4:
                return new ResultReceiverParcel(in);

            case 2:
                return new MediaMetadataCompat(in);

            case 18:
                return new app.pagestate.PageRecord(in);

            case 22:
                return new app.frames.FrameEntry(in);

            case 23:
                return new app.marks.MarkEntry(in);

            case 1:
                // A null framework description yields null rather than an empty compat object.
                Object object = MediaDescription.CREATOR.createFromParcel(in);
                if (object == null) {
                    return null;
                }
                MediaDescription description = (MediaDescription) object;
                String mediaId = b_2.g(description);
                CharSequence title = b_2.i(description);
                CharSequence subtitle = b_2.h(description);
                CharSequence descriptionText = b_2.c(description);
                Bitmap bitmap = b_2.e(description);
                Uri iconUri = b_2.f(description);
                Bundle bundle = b_2.d(description);
                Bundle extras = (bundle == null) ? null : com.bumptech.glide.AppHelpers.ensureClassLoader(bundle);
                Uri mediaUri = (extras == null) ? null
                        : (Uri) extras.getParcelable("android.support.v4.media.description.MEDIA_URI");
                // When the URI was stashed in extras, both helper keys are removed. If they were
                // the only two entries, extras becomes null.
                if (mediaUri != null) {
                    if (extras.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                            && extras.size() == 2) {
                        extras = null;
                    } else {
                        extras.remove("android.support.v4.media.description.MEDIA_URI");
                        extras.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG");
                    }
                }
                // Only API 23 and later carry the media URI on the framework object itself, so
                // earlier levels get it from extras alone.
                if (mediaUri == null && Build.VERSION.SDK_INT >= 23) {
                    mediaUri = MediaDescriptionApi23.getMediaUri(description);
                }
                MediaDescriptionCompat mediaDescriptionCompat =
                        new MediaDescriptionCompat(mediaId, title, subtitle, descriptionText, bitmap, iconUri, extras, mediaUri);
                // The parsed framework description is kept on the result alongside the converted
                // fields.
                mediaDescriptionCompat.x = description;
                return mediaDescriptionCompat;

            case 25:
                return new app.chapters.ChapterEntry(in);

            case 8:
                return new w0_2(in);

            case 7:
                return new m_2(in);

            case 11:
                return new j0_2(in);

            case 12:
                return new n0_2(in);

            case 5:
                return new androidx.activity.result.a_2(in);

            case 19:
                return new app.pagestate.PageGroupRecord(in);

            case 6:
                AppUtils.checkParameterNotNull(in, "inParcel");
                Parcelable intentSender = in.readParcelable(IntentSender.class.getClassLoader());
                // A missing sender fails here, but the fill-in intent read next may be null.
                AppUtils.checkNotNull(intentSender);
                // Arguments are evaluated left to right, so the parcel is read as sender, fill-in
                // intent, then two ints.
                return androidx.activity.result.a_2.request((IntentSender) intentSender,
                        (Intent) in.readParcelable(Intent.class.getClassLoader()),
                        in.readInt(), in.readInt());

            case 26:
                return new app.chapters.ChapterIndexEntry(in);

            default:
                return new app.tags.LinkTagEntry(in);

        }
    }

    @Override
    public final Object[] newArray(int length) {
        // This mirrors createFromParcel, and the default here also yields LinkTagEntry arrays, for
        // any length including zero.
        switch (kind) {

            case 20:
                return new app.pagestate.PageTabRecord[length];

            case 28:
                return new app.tags.TextTagEntry[length];

            case 27:
                return new app.tags.TagEntry[length];

            case 25:
                return new app.chapters.ChapterEntry[length];

            case 24:
                return new app.marks.RangeEntry[length];

            case 8:
                return new w0_2[length];

            case 26:
                return new app.chapters.ChapterIndexEntry[length];

            case 3:
                return new RatingCompat[length];

            case 17:
                return new ListAdapterRecord[length];

            case 9:
                return new ViewStateRecord[length];

            case 21:
                return new app.entries.NamedEntry[length];

            case 6:
                return new IntentSenderRequest[length];

            case 0:
                return new MediaBrowserCompat$MediaItem[length];

            case 1:
                return new MediaDescriptionCompat[length];

            case 5:
                return new androidx.activity.result.a_2[length];

            case 22:
                return new app.frames.FrameEntry[length];

            case 13:
                return new q0_2[length];

            case 16:
                return new ListPositionRecord[length];

            case 11:
                return new j0_2[length];

            case 18:
                return new app.pagestate.PageRecord[length];

            case 23:
                return new app.marks.MarkEntry[length];

            case 7:
                return new m_2[length];

            case 10:
                return new androidx.fragment.app.b_2[length];

            case 12:
                return new n0_2[length];

            case 2:
                return new MediaMetadataCompat[length];

            case 15:
                return new ListItemRecord[length];

            case 19:
                return new app.pagestate.PageGroupRecord[length];

            case 14:
                return new ListStateRecord[length];

            case 4:
                return new ResultReceiverParcel[length];

            default:
                return new app.tags.LinkTagEntry[length];

        }
    }

}
