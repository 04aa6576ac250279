/*
 * Retrofit declarations for the main user API: each method maps one HTTP call to an RxJava Single,
 * which runs the call when subscribed and emits the converted body once. It fails on a transport
 * error and, unless the type is wrapped in Response, on a non-success status. Relative paths such
 * as user/menu join a base URL shaped like buildApiUrl's result, so server h gives
 * h/api/v2/user/menu. Nullable query values are omitted when null, and list values repeat their
 * parameter once per element.
 */
package ru.rt.video.app.api

import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

import ru.rt.video.app.networkdata.data.AccountSettings
import ru.rt.video.app.networkdata.data.AgeLevelList
import ru.rt.video.app.networkdata.data.BaseContentItem
import ru.rt.video.app.networkdata.data.BuyContentRequest
import ru.rt.video.app.networkdata.data.BuyContentResponse
import ru.rt.video.app.networkdata.data.CategoryList
import ru.rt.video.app.networkdata.data.ChangePasswordRequest
import ru.rt.video.app.networkdata.data.ChangePinCodeParams
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.ChannelList
import ru.rt.video.app.networkdata.data.ChannelPreviewDuration
import ru.rt.video.app.networkdata.data.ChannelPreviewViewedData
import ru.rt.video.app.networkdata.data.ChannelPreviewViewedResponse
import ru.rt.video.app.networkdata.data.CheckLoginResponse
import ru.rt.video.app.networkdata.data.CollectionResponse
import ru.rt.video.app.networkdata.data.CollectionsResponse
import ru.rt.video.app.networkdata.data.ConfirmTicketByIdRequest
import ru.rt.video.app.networkdata.data.ContentAvailability
import ru.rt.video.app.networkdata.data.ContentData
import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.networkdata.data.CreateMediaPositionResponse
import ru.rt.video.app.networkdata.data.CreateProfileParams
import ru.rt.video.app.networkdata.data.CreateProfileResponse
import ru.rt.video.app.networkdata.data.DeleteCredentialRequest
import ru.rt.video.app.networkdata.data.DeleteProfileByIDParams
import ru.rt.video.app.networkdata.data.DeviceBody
import ru.rt.video.app.networkdata.data.DeviceResponse
import ru.rt.video.app.networkdata.data.DevicesListResponse
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.EpgResponse
import ru.rt.video.app.networkdata.data.EpisodeList
import ru.rt.video.app.networkdata.data.GetContentTypesResponse
import ru.rt.video.app.networkdata.data.GetServiceItemsResponse
import ru.rt.video.app.networkdata.data.ItvDevicesRequest
import ru.rt.video.app.networkdata.data.ItvSessionRequest
import ru.rt.video.app.networkdata.data.KaraokeItem
import ru.rt.video.app.networkdata.data.ListServicesResponse
import ru.rt.video.app.networkdata.data.MediaItemFullInfo
import ru.rt.video.app.networkdata.data.MediaItemList
import ru.rt.video.app.networkdata.data.MediaPositionData
import ru.rt.video.app.networkdata.data.MediaPositionDictionary
import ru.rt.video.app.networkdata.data.MediaPositionRequest
import ru.rt.video.app.networkdata.data.MediaPositionsResponse
import ru.rt.video.app.networkdata.data.MediaViewListResponse
import ru.rt.video.app.networkdata.data.MyCollectionDictionary
import ru.rt.video.app.networkdata.data.NotificationResponse
import ru.rt.video.app.networkdata.data.OfferResponse
import ru.rt.video.app.networkdata.data.OttTvCodeRequest
import ru.rt.video.app.networkdata.data.Profile
import ru.rt.video.app.networkdata.data.ProfileListResponse
import ru.rt.video.app.networkdata.data.ProfilePatch
import ru.rt.video.app.networkdata.data.PromoCodeRequest
import ru.rt.video.app.networkdata.data.PurchaseHistoryResponse
import ru.rt.video.app.networkdata.data.PushToken
import ru.rt.video.app.networkdata.data.RawMenuResponse
import ru.rt.video.app.networkdata.data.RegisterAccountResponse
import ru.rt.video.app.networkdata.data.RemindersDictionary
import ru.rt.video.app.networkdata.data.RemindersList
import ru.rt.video.app.networkdata.data.ResetPasswordRequest
import ru.rt.video.app.networkdata.data.ResetPinRequest
import ru.rt.video.app.networkdata.data.SearchResponse
import ru.rt.video.app.networkdata.data.SeasonList
import ru.rt.video.app.networkdata.data.SendEmailCodeRequest
import ru.rt.video.app.networkdata.data.SendEmailResponse
import ru.rt.video.app.networkdata.data.SendSmsCodeRequest
import ru.rt.video.app.networkdata.data.SendSmsResponse
import ru.rt.video.app.networkdata.data.ServerResponse
import ru.rt.video.app.networkdata.data.Service
import ru.rt.video.app.networkdata.data.ServiceDictionary
import ru.rt.video.app.networkdata.data.ServiceDictionaryTypeOfItem
import ru.rt.video.app.networkdata.data.ServiceItemsResponse
import ru.rt.video.app.networkdata.data.ServiceTabsListResponse
import ru.rt.video.app.networkdata.data.ServicesDictionaryResponse
import ru.rt.video.app.networkdata.data.SessionResponse
import ru.rt.video.app.networkdata.data.SortDir
import ru.rt.video.app.networkdata.data.StartupRequest
import ru.rt.video.app.networkdata.data.SwitchCurrentProfileParams
import ru.rt.video.app.networkdata.data.SystemInfo
import ru.rt.video.app.networkdata.data.TicketResponse
import ru.rt.video.app.networkdata.data.TvDictionary
import ru.rt.video.app.networkdata.data.UpdateEmailRequest
import ru.rt.video.app.networkdata.data.UpdatePhoneRequest
import ru.rt.video.app.networkdata.data.UpdateTokenRequest
import ru.rt.video.app.networkdata.data.UpdateTokenResponse
import ru.rt.video.app.networkdata.data.UserSessionRequest
import ru.rt.video.app.networkdata.data.ValidateEmailRequest
import ru.rt.video.app.networkdata.data.ValidatePasswordRequest
import ru.rt.video.app.networkdata.data.ValidatePinCodeParams
import ru.rt.video.app.networkdata.data.ValidatePinCodeResponse
import ru.rt.video.app.networkdata.data.ValidateSmsCodeRequest
import ru.rt.video.app.networkdata.data.VodDictionary
import ru.rt.video.app.networkdata.data.auth.LoginAction
import ru.rt.video.app.networkdata.data.mediaview.MediaView

/**
 * Api for getting server data
 */
interface IRemoteApi {

    /**
     * Adds the fixed header Ignore-Session-Missing with value true to this request only; no other
     * method in this interface declares it.
     */
    @GET("user/system_info")
    @Headers("Ignore-Session-Missing:true")
    fun getSystemInfo(): Single<SystemInfo>

    /**
     * Wrapping the body in Response makes the Single succeed for any HTTP status, so callers must
     * read the status code themselves; it errors on transport or conversion failure rather than on
     * a 4xx or 5xx.
     */
    @GET("itv/lifecheck")
    fun lifecheck(): Single<Response<Any>>

    /**
     * LoginAction becomes the action text through Retrofit's string conversion; both login and
     * action are non-null, so both are always sent.
     */
    @GET("user/check_login")
    fun checkLogin(@Query("login") login: String, @Query("action") loginAction: LoginAction): Single<CheckLoginResponse>

    /**
     * The same UserSessionRequest body serves account registration here and session creation
     * below; only the path and the response type differ.
     */
    @POST("user/accounts")
    fun registerAccount(@Body registerBody: UserSessionRequest): Single<RegisterAccountResponse>

    @POST("user/sessions")
    fun createUserSession(@Body sessionRequestBody: UserSessionRequest): Single<SessionResponse>

    @POST("user/update_token")
    fun updateToken(@Body updateTokenRequest: UpdateTokenRequest): Single<UpdateTokenResponse>

    @POST("user/password/reset")
    fun resetPassword(@Body resetPasswordRequest: ResetPasswordRequest): Single<ServerResponse>

    @POST("user/password/validate")
    fun validatePassword(@Body iptvValidatePasswordRequest: ValidatePasswordRequest): Single<ServerResponse>

    @POST("user/password/change")
    fun changePassword(@Body changePasswordRequest: ChangePasswordRequest): Single<ServerResponse>

    @POST("user/profiles/pin/validate")
    fun validatePin(@Body params: ValidatePinCodeParams): Single<ValidatePinCodeResponse>

    @HTTP(method = "DELETE", path = "user/profiles/pin", hasBody = true)
    fun resetPin(@Body resetPinRequest: ResetPinRequest): Single<ServerResponse>

    @POST("user/profiles/pin")
    fun changePin(@Body params: ChangePinCodeParams): Single<ServerResponse>

    @POST("user/profiles")
    fun createProfile(@Body params: CreateProfileParams): Single<CreateProfileResponse>

    @GET("user/profiles")
    fun getProfiles(): Single<ProfileListResponse>

    @POST("user/profiles/switch")
    fun switchProfile(@Body params: SwitchCurrentProfileParams): Single<NotificationResponse>

    /**
     * The Int fills the {id} segment, so 7 gives user/profiles/7; getProfile, patchProfile and
     * deleteProfile share this path and differ only in HTTP method and body.
     */
    @GET("user/profiles/{id}")
    fun getProfile(@Path("id") profileId: Int): Single<Profile>

    @PATCH("user/profiles/{id}")
    fun patchProfile(@Path("id") profileId: Int, @Body profilePatch: ProfilePatch): Single<ServerResponse>

    @HTTP(method = "DELETE", path = "user/profiles/{id}", hasBody = true)
    fun deleteProfile(@Path("id") profileId: Int, @Body deleteProfileRequest: DeleteProfileByIDParams): Single<ServerResponse>

    @GET("user/menu")
    fun getMenu(): Single<RawMenuResponse>

    @GET("user/offer")
    fun getOffer(): Single<OfferResponse>

    @POST("user/buy")
    fun buy(@Body buyRequest: BuyContentRequest): Single<BuyContentResponse>

    /**
     * The String ticket id is percent-encoded by Retrofit before it fills the path segment;
     * confirmTicket below posts to the same ticket's confirm subpath.
     */
    @GET("user/tickets/{ticket_id}")
    fun getTicketById(@Path("ticket_id") id: String): Single<TicketResponse>

    @POST("user/tickets/{ticket_id}/confirm")
    fun confirmTicket(@Path("ticket_id") id: String, @Body request: ConfirmTicketByIdRequest): Single<TicketResponse>

    /**
     * content_type and content_id are always sent, while asset_id is dropped when null, so ("x",
     * 5, null) yields content_type=x&content_id=5 only.
     */
    @GET("user/content_availability")
    fun contentAvailability(
            @Query("content_type") contentType: String,
            @Query("content_id") contentId: Int,
            @Query(value = "asset_id") asset_id: Int?
    ): Single<ContentAvailability>

    /**
     * Overloaded with getMediaView(String) further down: an Int argument selects
     * user/media_views/{id} and a String selects the alias path, so the argument type alone picks
     * the endpoint.
     */
    @GET("user/media_views/{id}")
    fun getMediaView(@Path("id") id: Int): Single<MediaView>

    @GET("user/media_views")
    fun getMediaViews(): Single<MediaViewListResponse>

    @GET("user/categories")
    fun getCategories(): Single<CategoryList>

    /**
     * Each theme id becomes its own themes parameter, so [3, 8] gives themes=3&themes=8; a null or
     * empty list sends none, and with_details is always sent as true or false.
     */
    @GET("user/channels")
    fun getChannels(@Query(value = "themes") themes: List<Long>?, @Query(value = "with_details") with_details: Boolean): Single<ChannelList>

    /**
     * The nullable values (year bounds, category, genres, countries, sort) are omitted when null;
     * every other value, including empty genre or country strings, is always sent.
     */
    @GET("user/media_items")
    fun getMediaItems(@Query("limit") limit: Int,
                      @Query("offset") offset: Int,
                      @Query("year_ge") yearFrom: Int?,
                      @Query("year_le") yearTo: Int?,
                      @Query("genres") genres: String?,
                      @Query("countries") countries: String?,
                      @Query("with_total_count") withTotalCount: Boolean,
                      @Query("category_id") categoryId: Int?,
                      @Query("filter_purchased") filterPurchased: Boolean,
                      @Query("filter_not_purchased") filterNotPurchased: Boolean,
                      @Query("sort_by") sort: String?,
                      @Query("sort_dir") sortDir: SortDir?)
            : Single<MediaItemList>

    @GET("user/vod_dictionaries")
    fun getVodDictionaries(@Query("category") category: Int): Single<VodDictionary>

    @GET("user/tv_dictionaries")
    fun getTvDictionary(): Single<TvDictionary>

    @GET("user/media_items/{id}")
    fun getMediaItem(@Path("id") id: Int): Single<MediaItemFullInfo>

    /**
     * Unlike getMediaItems, getSeasons and getEpisodes take sort_by and sort_dir as non-null plain
     * strings, so both are always sent exactly as given with no enum conversion.
     */
    @GET("user/seasons")
    fun getSeasons(@Query("series_id") seriesId: Int,
                   @Query("with_purchase_options") withPurchaseOptions: Boolean,
                   @Query("sort_by") sortBy: String,
                   @Query("sort_dir") sortDir: String)
            : Single<SeasonList>

    @GET("user/episodes")
    fun getEpisodes(@Query("season_id") seasonId: Int,
                    @Query("with_media_position") withMediaPosition: Boolean,
                    @Query("with_purchase_options") withPurchaseOptions: Boolean,
                    @Query("sort_by") sortBy: String,
                    @Query("sort_dir") sortDir: String)
            : Single<EpisodeList>

    @GET("user/channels/{id}")
    fun getChannel(@Path("id") id: Int): Single<Channel>

    /**
     * Three getEpg overloads share user/epg and are chosen by parameter types; this one repeats
     * channels_ids per list element and leaves out a null list or a null limit.
     */
    @GET("user/epg")
    fun getEpg(@Query("channels_ids") channelIds: List<Int>?, @Query("limit") limit: Int?): Single<EpgResponse>

    /**
     * Every argument here is required, so ids [1, 2], time 100 and limit 5 give
     * channels_ids=1&channels_ids=2&start_time=100&limit=5.
     */
    @GET("user/epg")
    fun getEpg(
            @Query("channels_ids") channelIds: List<Int>,
            @Query("start_time") startTime: Long,
            @Query("limit") limit: Int
    ): Single<EpgResponse>

    /**
     * This form sends channels_ids as a single String, which Retrofit percent-encodes since it is
     * not marked encoded, and omits start_time or end_time when null while limit is always
     * present.
     */
    @GET("user/epg")
    fun getEpg(
            @Query("channels_ids") channelId: String,
            @Query("start_time") startTime: Long?,
            @Query("end_time") endTime: Long?,
            @Query("limit") limit: Int
    ): Single<EpgResponse>

    @GET("user/epg/{id}")
    fun getChannelProgram(@Path("id") channelId: Int): Single<Epg>

    /**
     * content_type is marked encoded, so Retrofit inserts it without percent-encoding and the
     * caller must pre-encode reserved characters; sort_by, sort_dir and device_ids are required
     * and encoded normally, and a null limit is omitted.
     */
    @GET("user/media_positions")
    fun getMediaPositions(@Query("content_type", encoded = true) contentType: String,
                          @Query("offset") offset: Int,
                          @Query("limit") limit: Int?,
                          @Query("sort_by") sortBy: String,
                          @Query("sort_dir") sortDir: String,
                          @Query("device_ids") deviceIds: String)
            : Single<MediaPositionsResponse>

    @GET("user/media_positions/dictionaries")
    fun getMediaPositionsDictionary(): Single<MediaPositionDictionary>

    /**
     * The ContentType value fills the first path segment through Retrofit's string conversion and
     * the Int the second; deleteMediaPosition addresses the same pair of segments with DELETE.
     */
    @GET("user/media_positions/{content_type}/{content_id}")
    fun getMediaPositionData(@Path("content_type") contentType: ContentType, @Path("content_id") contentId: Int): Single<MediaPositionData>

    @POST("user/media_positions")
    fun createMediaPosition(@Body mediaPositionData: MediaPositionRequest): Single<CreateMediaPositionResponse>

    @DELETE("user/media_positions/{content_type}/{content_id}")
    fun deleteMediaPosition(@Path("content_type") contentType: ContentType, @Path("content_id") contentId: Int): Single<ServerResponse>

    /**
     * Unlike deleteMediaPosition, this DELETE carries no type or id segment and no body.
     */
    @DELETE("user/media_positions")
    fun clearMediaPositions(): Single<ServerResponse>

    /**
     * The ContentType is marked encoded, so its string form goes into the URL as is; offset and
     * limit are each dropped when null, so (t, null, null) sends only content_type.
     */
    @GET("user/favorites")
    fun getFavorites(@Query("content_type", encoded = true) contentType: ContentType,
                     @Query("offset") offset: Int?,
                     @Query("limit") limit: Int?): Single<ServiceItemsResponse>

    @GET("user/favorites/dictionaries")
    fun getFavoritesCategories(): Single<GetContentTypesResponse>

    /**
     * createFavorite and createReminder both post a ContentData and parse a ContentData from the
     * response.
     */
    @POST("user/favorites")
    fun createFavorite(@Body contentData: ContentData): Single<ContentData>

    @DELETE("user/favorites/{content_type}/{content_id}")
    fun deleteFavorite(@Path("content_type") contentType: ContentType, @Path("content_id") contentId: Int): Single<ServerResponse>

    /**
     * Here content_type is not marked encoded and comes last; Retrofit adds query parameters in
     * declaration order, so it follows any non-null offset and limit in the URL.
     */
    @GET("user/reminders")
    fun getReminders(@Query("offset") offset: Int?,
                     @Query("limit") limit: Int?,
                     @Query("content_type") contentType: ContentType): Single<RemindersList>

    @POST("user/reminders")
    fun createReminder(@Body contentData: ContentData): Single<ContentData>

    @DELETE("user/reminders/{content_type}/{content_id}")
    fun deleteReminder(@Path("content_type") contentType: ContentType, @Path("content_id") contentId: Int): Single<ServerResponse>

    /**
     * Reads one reminder from the same type-and-id path that deleteReminder removes, parsing it as
     * a BaseContentItem.
     */
    @GET("user/reminders/{content_type}/{content_id}")
    fun getReminder(@Path("content_type") contentType: ContentType, @Path("content_id") contentId: Int): Single<BaseContentItem>

    @GET("user/reminders/dictionaries")
    fun getRemindersDictionary(): Single<RemindersDictionary>

    /**
     * Both paging values are optional, so (null, null) requests user/purchases_history with no
     * query string.
     */
    @GET("user/purchases_history")
    fun getPurchaseHistory(@Query("offset") offset: Int?, @Query("limit") limit: Int?): Single<PurchaseHistoryResponse>

    /**
     * query, content_types and media_items are marked encoded, so user text with spaces or an
     * ampersand must be percent-encoded by the caller or it would break the query string; a null
     * offset, limit or media_items is omitted.
     */
    @GET("user/search")
    fun search(
            @Query("query", encoded = true) query: String,
            @Query("content_types", encoded = true) contentType: String,
            @Query("offset") offset: Int?,
            @Query("limit") limit: Int?,
            @Query("media_items", encoded = true) mediaItems: String?)
            : Single<SearchResponse>

    /**
     * content_types is required and marked encoded like in search; offset and limit are each left
     * out when null.
     */
    @GET("user/recommendations")
    fun searchRecommendations(
            @Query("offset") offset: Int?,
            @Query("limit") limit: Int?,
            @Query("content_types", encoded = true) contentTypes: String
    ): Single<SearchResponse>

    @GET("user/channel_preview/{channel_id}")
    fun loadChannelPreview(@Path("channel_id") id: Int): Single<ChannelPreviewDuration>

    @POST("user/channel_preview")
    fun sendChannelPreviewData(@Body channelPreviewViewedData: ChannelPreviewViewedData): Single<ChannelPreviewViewedResponse>

    /**
     * Sending and validating a code are separate calls: send_sms_code returns a SendSmsResponse
     * while sms_code/validate answers with a plain ServerResponse; the email pair below has the
     * same shape.
     */
    @POST("user/send_sms_code")
    fun sendSmsCode(@Body registerBody: SendSmsCodeRequest): Single<SendSmsResponse>

    @POST("user/sms_code/validate")
    fun validateSmsCode(@Body smsRequest: ValidateSmsCodeRequest): Single<ServerResponse>

    @POST("user/send_email_code")
    fun sendEmailCode(@Body registerBody: SendEmailCodeRequest): Single<SendEmailResponse>

    @POST("user/email_code/validate")
    fun validateEmailCode(@Body smsRequest: ValidateEmailRequest): Single<ServerResponse>

    @GET("user/account_settings")
    fun getAccountSettings(): Single<AccountSettings>

    /**
     * user/email takes DELETE with a body here and POST in updateEmail below, and user/phone
     * follows the same pairing with deletePhone and updatePhone.
     */
    @HTTP(method = "DELETE", path = "user/email", hasBody = true)
    fun deleteEmail(@Body body: DeleteCredentialRequest): Single<NotificationResponse>

    @POST("user/email")
    fun updateEmail(@Body body: UpdateEmailRequest): Single<NotificationResponse>

    @HTTP(method = "DELETE", path = "user/phone", hasBody = true)
    fun deletePhone(@Body body: DeleteCredentialRequest): Single<NotificationResponse>

    @POST("user/phone")
    fun updatePhone(@Body body: UpdatePhoneRequest): Single<NotificationResponse>

    /**
     * Both activation calls post a code request and read a NotificationResponse back.
     */
    @POST("user/ott_tv_code")
    fun activateOttTv(@Body params: OttTvCodeRequest): Single<NotificationResponse>

    @POST("user/promo_code")
    fun activatePromoCode(@Body params: PromoCodeRequest): Single<NotificationResponse>

    /**
     * The alias fills one segment after alias/ and is percent-encoded by Retrofit, so "abc" gives
     * user/media_views/alias/abc.
     */
    @GET("user/media_views/alias/{name}")
    fun getMediaView(@Path("name") alias: String): Single<MediaView>

    /**
     * Uses the fixed alias item and passes the media item as a query value, so 42 gives
     * user/media_views/alias/item?media_item_id=42.
     */
    @GET("user/media_views/alias/item")
    fun getMediaViewForItem(@Query("media_item_id") mediaItemId: Int): Single<MediaView>

    /**
     * The id is spliced into the middle of a path segment, which Retrofit permits, so 12 yields
     * user/media_views/alias/vod_category_12.
     */
    @GET("user/media_views/alias/vod_category_{id}")
    fun getMediaViewForCategory(@Path("id") categoryId: Int): Single<MediaView>

    /**
     * type is always sent; offset, limit, filter, sort_by and sort_dir are each dropped when null,
     * and sort_dir goes through SortDir's string conversion.
     */
    @GET("user/my_collection")
    fun getMyCollection(@Query("type") type: String,
                        @Query("offset") offset: Int?,
                        @Query("limit") limit: Int?,
                        @Query("filter") filter: String?,
                        @Query("sort_by") sortBy: String?,
                        @Query("sort_dir") sortDir: SortDir?
    ): Single<ServiceItemsResponse>

    @GET("user/my_collection/dictionary")
    fun getMyCollectionDictionary(): Single<MyCollectionDictionary>

    /**
     * A body-less DELETE on user/sessions, the same path that createUserSession posts to.
     */
    @DELETE("user/sessions")
    fun deleteSessions(): Single<ServerResponse>

    @GET("user/services/dictionaries")
    fun getAllServicesDictionary(): Single<ServicesDictionaryResponse>

    /**
     * The same Int id selects user/services/{id} here and user/services/{id}/dictionaries in
     * getServiceDictionary, returning the Service and its ServiceDictionary respectively.
     */
    @GET("user/services/{id}")
    fun getService(@Path("id") id: Int): Single<Service>

    /**
     * Both filters are optional: (null, null) requests plain user/services, while (2, 10) gives
     * type_id=2&limit=10.
     */
    @GET("user/services")
    fun getServices(@Query("type_id") serviceTypeId: Int?,
                    @Query("limit") limit: Int?): Single<ListServicesResponse>

    @GET("user/services/{id}/dictionaries")
    fun getServiceDictionary(@Path("id") id: Int): Single<ServiceDictionary>

    /**
     * Requests the same path that getMediaView would with the alias popular_services, which is
     * fixed in the annotation here.
     */
    @GET("user/media_views/alias/popular_services")
    fun getServicesMediaView(): Single<MediaView>

    @GET("user/karaoke_items/{id}")
    fun getKaraokeItem(@Path("id") id: Int): Single<KaraokeItem>

    /**
     * A null type or filter is omitted; an empty filter still sends the parameter with no value,
     * for example films_genres=.
     */
    @GET("user/services/{id}/items")
    fun getServiceItems(@Path("id") id: Int,
                        @Query("limit") limit: Int?,
                        @Query("offset") offset: Int?,
                        @Query("item_type") type: ServiceDictionaryTypeOfItem?,
                        @Query("films_genres") films_genres: String? = null,
                        @Query("series_genres") series_genres: String? = null,
                        @Query("karaoke_genres") karaoke_genres: String? = null,
                        @Query("channels_themes") channels_themes: String? = null)
            : Single<GetServiceItemsResponse>

    @GET("user/services/tabs")
    fun getServiceTabs(): Single<ServiceTabsListResponse>

    @POST("user/startup")
    fun sendStartupRequest(@Body startupRequest: StartupRequest): Single<ServerResponse>

    @GET("user/devices")
    fun getUserDevices(): Single<DevicesListResponse>

    /**
     * The leading slash makes Retrofit resolve this path from the host root rather than after the
     * base URL's path, which is why it spells out api/v2 itself; with base h/api/v2/ it reaches
     * h/api/v2/user/devices.
     */
    @HTTP(method = "DELETE", path = "/api/v2/user/devices", hasBody = true)
    fun deleteUserDevices(@Body deviceBody: DeviceBody): Single<ServerResponse>

    /**
     * Response<Void> means no body is converted, and the Single succeeds with the raw response for
     * any status, leaving the caller to check whether it succeeded.
     */
    @POST("user/push_token")
    fun pushFirebaseToken(@Body deviceBody: PushToken): Single<Response<Void>>

    /**
     * Session creation under itv uses the same SessionResponse type as createUserSession but posts
     * an ItvSessionRequest to itv/sessions.
     */
    @POST("itv/sessions")
    fun createItvSession(@Body itvSessionRequest: ItvSessionRequest): Single<SessionResponse>

    @POST("itv/devices")
    fun generateUidDevice(@Body generateDeviceRequest: ItvDevicesRequest): Single<DeviceResponse>

    @PUT("user/payment_methods/{id}/set_default")
    fun setDefaultPaymentMethod(@Path("id") id: Int): Single<ServerResponse>

    @GET("user/collections")
    fun getCollections(): Single<CollectionsResponse>


    /**
     * The id is required, while limit and offset are each omitted when null, so (3, null, null)
     * requests user/collections/3 with no query string.
     */
    @GET("user/collections/{id}")
    fun getCollection(
            @Path("id") id: Int,
            @Query("limit") limit: Int?,
            @Query("offset") offset: Int?
    ): Single<CollectionResponse>

    @GET("user/age_levels")
    fun getAgeLevels(): Single<AgeLevelList>

    companion object {

        // Adds a slash only when the server lacks one, so h and h/ both give h/api/v2/ instead of
        // hapi/v2/; the result always ends in a slash, which Retrofit requires of a base URL.
        fun buildApiUrl(server: String): String {
            val validServerUrl = if (server.endsWith("/")) server else "$server/"
            return "${validServerUrl}api/v2/"
        }
    }
}
