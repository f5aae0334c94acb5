/*
 * Declares the server's HTTP API as a Retrofit interface. Each method maps one server operation
 * either to a GET with query parameters or to a POST with a JSON body, and every method returns
 * Call<ResponseObject>, so all replies decode into the same envelope type. A returned Call sends
 * nothing until execute() or enqueue() is invoked, and one Call runs only once, so a retry needs
 * clone(). Every GET except TestWebservice sends the common type, year and activityNumber keys and
 * then narrows the request with further keys. Each POST sends one request object defined in
 * another package.
 */
package com.quavitec.restaurantmanag.ServerConnection;

import com.quavitec.restaurantmanag.Bills.CloseBillPost;
import com.quavitec.restaurantmanag.Bills.TransferBillPost;
import com.quavitec.restaurantmanag.CustomersOrders.SendNewCustomerDataPost;
import com.quavitec.restaurantmanag.Delivery.PendingOrders.SendDeliveryPost;
import com.quavitec.restaurantmanag.Map.SendGPSPost;
import com.quavitec.restaurantmanag.Operations.SaveBillPost;
import com.quavitec.restaurantmanag.SectionsAndTables.MergeTablesPost;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Paths are resolved against the base URL the Retrofit instance is built with, so each path must
 * match the server's operation name exactly, in spelling and case. Several paths differ from the
 * Java method name; for example, TransferBill posts to MoveBill. Renaming a method leaves the
 * request unchanged.
 */
public interface MyApiEndpointInterface {


    /**
     * Sends ten String query values in the order they are declared. Retrofit leaves a query key
     * out of the URL when its argument is null, so a null isTrial or deviceName yields a URL
     * without that key rather than an empty value.
     */
    @GET("CheckLogIn?")
    Call<ResponseObject> CheckLogIn(@Query("type") String type,
                                    @Query("year") String year,
                                    @Query("isTrial") String isTrial,
                                    @Query("activityNumber") String activityNumber,
                                    @Query("branchNumber") String branchNumber,
                                    @Query("pdaTime") String pdaTime,
                                    @Query("pdaDate") String pdaDate,
                                    @Query("userID") String userID,
                                    @Query("deviceName") String deviceName,
                                    @Query("userPassword") String userPassword);

    /**
     * The requested path is CheckBenchAvailability and the key is benchNumber, whatever the Java
     * method is called; sectionNumber and userID are sent alongside them.
     */
    @GET("CheckBenchAvailability?")
    Call<ResponseObject> CheckTableAvailability(@Query("type") String type,
                                                @Query("year") String year,
                                                @Query("activityNumber") String activityNumber,
                                                @Query("branchNumber") String branchNumber,
                                                @Query("sectionNumber") String sectionNumber,
                                                @Query("benchNumber") String benchNumber,
                                                @Query("userID") String userID);


    /**
     * Sends the same path and the same five keys, in the same order, as GetTablesData below, so
     * the two methods produce identical requests; changing one does not change the other.
     */
    @GET("GetBenchesDetails?")
    Call<ResponseObject> GetBenchesDetails(@Query("type") String type,
                                           @Query("year") String year,
                                           @Query("activityNumber") String activityNumber,
                                           @Query("branchNumber") String branchNumber,
                                           @Query("sectionNumber") String sectionNumber);


    /**
     * Unlike GetBillDetailsRecords, this request sends no branchNumber, so the two bill queries
     * differ by that key as well as by path.
     */
    @GET("GetBillDetails?")
    Call<ResponseObject> GetBillDetails(@Query("type") String type,
                                        @Query("year") String year,
                                        @Query("activityNumber") String activityNumber,
                                        @Query("billNumber") String billNumber,
                                        @Query("posNumber") String posNumber);


    @GET("GetBillDetailsRecords?")
    Call<ResponseObject> GetBillDetailsRecords(@Query("type") String type,
                                               @Query("year") String year,
                                               @Query("activityNumber") String activityNumber,
                                               @Query("branchNumber") String branchNumber,
                                               @Query("billNumber") String billNumber,
                                               @Query("posNumber") String posNumber);


    @GET("GetBillsDeliveryData?")
    Call<ResponseObject> GetBillsDeliveryData(@Query("type") String type,
                                              @Query("year") String year,
                                              @Query("activityNumber") String activityNumber,
                                              @Query("branchNumber") String branchNumber,
                                              @Query("driverNumber") String driverNumber);

    /**
     * Filters by both userID and benchNumber; a null for either drops only that key from the URL.
     */
    @GET("GetBillsOfUsers?")
    Call<ResponseObject> GetBillsOfUsers(@Query("type") String type,
                                         @Query("year") String year,
                                         @Query("activityNumber") String activityNumber,
                                         @Query("branchNumber") String branchNumber,
                                         @Query("userID") String userID,
                                         @Query("benchNumber") String benchNumber);


    /**
     * languageFlag is a primitive int, so it is always present in the URL (a caller's 0 is sent as
     * 0) and can never be omitted the way a null String key is.
     */
    @GET("GetBillsType?")
    Call<ResponseObject> GetBillsType(@Query("type") String type,
                                      @Query("year") String year,
                                      @Query("activityNumber") String activityNumber,
                                      @Query("languageFlag") int languageFlag,
                                      @Query("branchNumber") String branchNumber,
                                      @Query("userID") String userID);


    @GET("GetBranchData?")
    Call<ResponseObject> GetBranchesData(@Query("type") String type,
                                         @Query("year") String year,
                                         @Query("activityNumber") String activityNumber,
                                         @Query("languageFlag") int languageFlag);

    /**
     * searchValue and rowCounts are passed as text exactly as the caller gives them; a null for
     * either leaves that key out of the request.
     */
    @GET("GetCustomersData?")
    Call<ResponseObject> GetCustomersData(@Query("type") String type,
                                          @Query("year") String year,
                                          @Query("activityNumber") String activityNumber,
                                          @Query("languageFlag") int languageFlag,
                                          @Query("branchNumber") String branchNumber,
                                          @Query("searchValue") String searchValue,
                                          @Query("rowCounts") String rowCounts);

    /**
     * Most arguments are Strings passed by position, so swapping fromCode with toCode, or fromDate
     * with toDate, still compiles but sends each value under the other key. The two int keys,
     * operationType and sortOrderDirection, are always sent.
     */
    @GET("GetSalesBillsDatesReportIndecatorList?")
    Call<ResponseObject> GetDateReportIndicators(@Query("type") String type,
                                                 @Query("year") String year,
                                                 @Query("activityNumber") String activityNumber,
                                                 @Query("operationType") int operationType,
                                                 @Query("fromCode") String fromCode,
                                                 @Query("toCode") String toCode,
                                                 @Query("fromDate") String fromDate,
                                                 @Query("toDate") String toDate,
                                                 @Query("searchValue") String searchValue,
                                                 @Query("rowCounts") String rowCounts,
                                                 @Query("sortOrderDirection") int sortOrderDirection);


    /**
     * The key is LanguageFlag with a capital L and is sent exactly as written. Here the int sits
     * third, before activityNumber, so a caller that uses the argument order of GetBillsType will
     * not compile rather than sending wrong values.
     */
    @GET("GetFoodsData?")
    Call<ResponseObject> GetFoodData(@Query("type") String type,
                                     @Query("year") String year,
                                     @Query("LanguageFlag") int languageFlag,
                                     @Query("activityNumber") String activityNumber,
                                     @Query("branchNumber") String branchNumber);


    /**
     * The path GeFoodsGroupsData and the key LanguageFlag are sent as written. languageFlag is the
     * second argument here, right after type, unlike the other food queries.
     */
    @GET("GeFoodsGroupsData?")
    Call<ResponseObject> GetFoodGroup(@Query("type") String type,
                                      @Query("LanguageFlag") int languageFlag,
                                      @Query("year") String year, @Query("activityNumber") String activityNumber,
                                      @Query("branchNumber") String branchNumber,
                                      @Query("userID") String userID);


    @GET("GetFoodTypesData?")
    Call<ResponseObject> GetFoodTypes(
            @Query("type") String type,
            @Query("year") String year, @Query("activityNumber") String activityNumber,
            @Query("LanguageFlag") int languageFlag,
            @Query("branchNumber") String branchNumber);


    @GET("GetGeoLocations?")
    Call<ResponseObject> GetGeoLocations(@Query("type") String type,
                                         @Query("year") String year,
                                         @Query("activityNumber") String activityNumber,
                                         @Query("LanguageFlag") int languageFlag,
                                         @Query("branchNumber") String branchNumber);


    /**
     * Narrows by both groupNumber and foodNumber; either may be null, and Retrofit then leaves
     * that key out.
     */
    @GET("GetNotes?")
    Call<ResponseObject> GetNotes(@Query("type") String type,
                                  @Query("year") String year,
                                  @Query("activityNumber") String activityNumber,
                                  @Query("branchNumber") String branchNumber,
                                  @Query("groupNumber") String groupNumber,
                                  @Query("foodNumber") String foodNumber);


    /**
     * Sends languageFlag but no date range, whereas GetDateReportIndicators sends the dates and no
     * languageFlag. Otherwise the two requests use the same keys in the same order.
     */
    @GET("GetReportsIndecatorsList?")
    Call<ResponseObject> GetReportIndicators(@Query("type") String type,
                                             @Query("year") String year,
                                             @Query("activityNumber") String activityNumber,
                                             @Query("languageFlag") int languageFlag,
                                             @Query("operationType") int operationType,
                                             @Query("fromCode") String fromCode,
                                             @Query("toCode") String toCode,
                                             @Query("searchValue") String searchValue,
                                             @Query("rowCounts") String rowCounts,
                                             @Query("sortOrderDirection") int sortOrderDirection);

    @GET("GetSectionsData?")
    Call<ResponseObject> GetSectionsData(@Query("type") String type,
                                         @Query("year") String year,
                                         @Query("activityNumber") String activityNumber,
                                         @Query("languageFlag") int languageFlag,
                                         @Query("branchNumber") String branchNumber);


    /**
     * Identical request to GetBenchesDetails above.
     */
    @GET("GetBenchesDetails?")
    Call<ResponseObject> GetTablesData(@Query("type") String type,
                                       @Query("year") String year,
                                       @Query("activityNumber") String activityNumber,
                                       @Query("branchNumber") String branchNumber,
                                       @Query("sectionNumber") String sectionNumber);


    @GET("GetUserData?")
    Call<ResponseObject> GetUsersData(@Query("type") String type,
                                      @Query("year") String year,
                                      @Query("activityNumber") String activityNumber);

    /**
     * The only method with no arguments: the request is the bare path, and unlike TestDataBase it
     * carries no type, year or activityNumber.
     */
    @GET("TestWebService?")
    Call<ResponseObject> TestWebservice();

    @GET("TestDatabaseConnection?")
    Call<ResponseObject> TestDataBase(@Query("type") String type,
                                      @Query("year") String year,
                                      @Query("activityNumber") String activityNumber);


    @POST("CloseBill")
    @Headers("Content-Type: application/json")
    Call<ResponseObject> CloseBill(@Body CloseBillPost postObject);


    /**
     * The path is MergeTable, singular, although the method is MergeTables.
     */
    @POST("MergeTable")
    @Headers("Content-Type: application/json")
    Call<ResponseObject> MergeTables(@Body MergeTablesPost postObject);


    @POST("MoveBill")
    @Headers("Content-Type: application/json")
    Call<ResponseObject> TransferBill(@Body TransferBillPost postObject);


    @POST("SaveCustomerGps")
    @Headers("Content-Type: application/json")
    Call<ResponseObject> SaveCustomerGps(@Body SendGPSPost sendGPSPost);

    @POST("SaveBill")
    @Headers("Content-Type: application/json")
    Call<ResponseObject> SaveBill(@Body SaveBillPost saveBillPost);


    /**
     * Posts to ChangeBillDeliveryStatus; the method name does not appear in the request.
     */
    @POST("ChangeBillDeliveryStatus")
    @Headers("Content-Type: application/json")
    Call<ResponseObject> SendDelivery(@Body SendDeliveryPost sendDeliveryPost);

    @POST("SaveCustomerData")
    @Headers("Content-Type: application/json")
    Call<ResponseObject> SaveCustomerData(@Body SendNewCustomerDataPost sendNewCustomerDataPost);

}
